/*
 * Tells article entries from category entries; Gson matches the lowercase names, and getType
 * returns the same string.
 */
package se.beltavel.beltavel.models;

import com.google.gson.annotations.SerializedName;

public enum Type {
	@SerializedName("article")
	ARTICLE("article"),
	@SerializedName("category")
	CATEGORY("category");

	private final String type;

	private Type(String type) {
		this.type = type;
	}

	public final String getType() {
		return this.type;
	}
}

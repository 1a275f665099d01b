package se.beltavel.beltavel.models;

import u7.c_2;

/**
 * Unlike the model enums beside it, this one does not implement Parcelable.
 */
public enum Type {
	@c_2("article")
	ARTICLE("article"),
	@c_2("category")
	CATEGORY("category");

	private final String type;

	private Type(String type) {
		this.type = type;
	}

	public final String getType() {
		return this.type;
	}
}

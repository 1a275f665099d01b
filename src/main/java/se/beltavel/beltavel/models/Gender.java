/*
 * Lists gender categories, each with a display name and a symbol string. Gson reads and writes the
 * camel-case names in the annotations, which differ from the capitalised names getGender returns,
 * for example "neuteredBitch" versus "NeuteredBitch". A Parcel carries the constant name, and the
 * Creator restores the constant with valueOf.
 */
package se.beltavel.beltavel.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public enum Gender implements Parcelable {
	@SerializedName("male")
	MALE("Male", "\u2642\ufe0e"),
	@SerializedName("female")
	FEMALE("Female", "\u2640\ufe0e"),
	@SerializedName("bitch")
	BITCH("Bitch", "\u2640\ufe0e"),
	@SerializedName("neuteredBitch")
	NEUTERED_BITCH("NeuteredBitch", "\u2640\u26b2"),
	@SerializedName("neuteredMale")
	NEUTERED_MALE("NeuteredMale", "\u2642\ufe0e\u26b2"),
	@SerializedName("neuteredFemale")
	NEUTERED_FEMALE("NeuteredFemale", "\u2640\u26b2"),
	@SerializedName("mare")
	MARE("Mare", "\u2640\ufe0e"),
	@SerializedName("gelding")
	GELDING("Gelding", "\u2642\ufe0e\u26b2"),
	@SerializedName("stallion")
	STALLION("Stallion", "\u2642\ufe0e"),
	@SerializedName("unknown")
	UNKNOWN("Unknown", ""),
	/**
	 * Unlike the other names, this JSON name starts with a capital letter, so Gson matches only
	 * "Prince".
	 */
	@SerializedName("Prince")
	PRINCE("Prince", " \u26a7 ");

	public static final Parcelable.Creator<Gender> CREATOR = new Creator();

	private final String gender;
	private final String symbol;

	Gender(String gender, String symbol) {
		this.gender = gender;
		this.symbol = symbol;
	}

	public final String getGender() {
		return this.gender;
	}

	/**
	 * Several constants share one symbol string (FEMALE, BITCH and MARE, for one), so a symbol
	 * cannot be mapped back to a single constant.
	 */
	public final String getSymbol() {
		return this.symbol;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		out.writeString(this.name());
	}

	public static final class Creator implements Parcelable.Creator<Gender> {
		@Override
		public final Gender createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			return Gender.valueOf(parcel.readString());
		}

		@Override
		public final Gender[] newArray(int size) {
			return new Gender[size];
		}
	}
}

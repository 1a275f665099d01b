package se.beltavel.beltavel.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import u7.c_2;

public enum Gender implements Parcelable {
	@c_2("male")
	MALE("Male", "\u2642\ufe0e"),
	@c_2("female")
	FEMALE("Female", "\u2640\ufe0e"),
	@c_2("bitch")
	BITCH("Bitch", "\u2640\ufe0e"),
	@c_2("neuteredBitch")
	NEUTERED_BITCH("NeuteredBitch", "\u2640\u26b2"),
	@c_2("neuteredMale")
	NEUTERED_MALE("NeuteredMale", "\u2642\ufe0e\u26b2"),
	@c_2("neuteredFemale")
	NEUTERED_FEMALE("NeuteredFemale", "\u2640\u26b2"),
	@c_2("mare")
	MARE("Mare", "\u2640\ufe0e"),
	@c_2("gelding")
	GELDING("Gelding", "\u2642\ufe0e\u26b2"),
	@c_2("stallion")
	STALLION("Stallion", "\u2642\ufe0e"),
	@c_2("unknown")
	UNKNOWN("Unknown", ""),
	@c_2("Prince")
	PRINCE("Prince", " \u26a7 ");

	public static final Parcelable.Creator<Gender> CREATOR = new Creator();

	/**
	 * Each constant has three spellings: the constant name (used in parcels), the annotation value
	 * and this capitalised label.
	 */
	private final String gender;
	private final String symbol;

	Gender(String gender, String symbol) {
		this.gender = gender;
		this.symbol = symbol;
	}

	public final String getGender() {
		return this.gender;
	}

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
		// Writes the constant name, not the label, because createFromParcel reads it back with
		// valueOf.
		out.writeString(this.name());
	}

	public static final class Creator implements Parcelable.Creator<Gender> {
		@Override
		public final Gender createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// valueOf throws if the string is null or matches no constant name.
			return Gender.valueOf(parcel.readString());
		}

		@Override
		public final Gender[] newArray(int size) {
			return new Gender[size];
		}
	}
}

/*
 * Enumerates animal kinds. Gson maps each lowercase JSON name to a constant through its
 * annotation, and getType returns that same string. A constant travels in a Parcel as its name:
 * writeToParcel writes it and the nested Creator reads it back.
 */
package se.beltavel.beltavel.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public enum AnimalType implements Parcelable {
	@SerializedName("cat")
	CAT("cat"),
	@SerializedName("dog")
	DOG("dog"),
	@SerializedName("horse")
	HORSE("horse"),
	@SerializedName("smallanimal")
	SMALLANIMAL("smallanimal");

	public static final Parcelable.Creator<AnimalType> CREATOR = new Creator();

	private final String type;

	AnimalType(String type) {
		this.type = type;
	}

	public final String getType() {
		return this.type;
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

	public static final class Creator implements Parcelable.Creator<AnimalType> {
		@Override
		public final AnimalType createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// valueOf needs the exact constant name ("CAT", not "cat"), so renaming a constant
			// stops older parcels from being read. An unknown name throws
			// IllegalArgumentException.
			return AnimalType.valueOf(parcel.readString());
		}

		@Override
		public final AnimalType[] newArray(int size) {
			return new AnimalType[size];
		}
	}
}

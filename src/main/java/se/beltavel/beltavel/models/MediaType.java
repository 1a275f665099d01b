/*
 * Enumerates kinds of media content, mapped to lowercase JSON names by the Gson annotations and
 * returned again by getType. Parcelling writes name() and the Creator reads it back with valueOf,
 * so the parcel format depends on the constant names, not on the type strings.
 */
package se.beltavel.beltavel.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public enum MediaType implements Parcelable {
	@SerializedName("article")
	ARTICLE("article"),
	@SerializedName("blog")
	BLOG("blog"),
	@SerializedName("podcast")
	PODCAST("podcast"),
	@SerializedName("video")
	VIDEO("video"),
	@SerializedName("askvet")
	ASKVET("askvet");

	public static final Parcelable.Creator<MediaType> CREATOR = new Creator();

	private final String type;

	MediaType(String type) {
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

	public static final class Creator implements Parcelable.Creator<MediaType> {
		@Override
		public final MediaType createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// If the parcel yields a null string, valueOf throws NullPointerException. An
			// unrecognised string throws IllegalArgumentException.
			return MediaType.valueOf(parcel.readString());
		}

		@Override
		public final MediaType[] newArray(int size) {
			return new MediaType[size];
		}
	}
}

package se.beltavel.beltavel.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import u7.c_2;

public enum MediaType implements Parcelable {
	@c_2("article")
	ARTICLE("article"),
	@c_2("blog")
	BLOG("blog"),
	@c_2("podcast")
	PODCAST("podcast"),
	@c_2("video")
	VIDEO("video"),
	@c_2("askvet")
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
		// Writes the constant name, not the type string, because createFromParcel reads it back
		// with valueOf.
		out.writeString(this.name());
	}

	public static final class Creator implements Parcelable.Creator<MediaType> {
		@Override
		public final MediaType createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// valueOf throws if the string is null or matches no constant name, for example
			// "askvet" in lower case.
			return MediaType.valueOf(parcel.readString());
		}

		@Override
		public final MediaType[] newArray(int size) {
			return new MediaType[size];
		}
	}
}

/*
 * Stand-in for the beacon SDK's Settings model (the SDK is not served): a parcelable value that the
 * beacon models carry through a Parcel; all instances are equal, as it holds no state.
 */
package app.beacon;

import android.os.Parcel;
import android.os.Parcelable;

public final class Settings implements Parcelable {

    public static final Creator<Settings> CREATOR = new Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel in) {
            return new Settings();
        }

        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Settings;
    }

    @Override
    public int hashCode() {
        return Settings.class.hashCode();
    }
}

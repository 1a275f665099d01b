/*
 * Stand-in for the beacon SDK's PowerSaving model (the SDK is not served): a parcelable value that the
 * beacon models carry through a Parcel; all instances are equal, as it holds no state.
 */
package app.beacon;

import android.os.Parcel;
import android.os.Parcelable;

public final class PowerSaving implements Parcelable {

    public static final Creator<PowerSaving> CREATOR = new Creator<PowerSaving>() {
        @Override
        public PowerSaving createFromParcel(Parcel in) {
            return new PowerSaving();
        }

        @Override
        public PowerSaving[] newArray(int size) {
            return new PowerSaving[size];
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
        return other instanceof PowerSaving;
    }

    @Override
    public int hashCode() {
        return PowerSaving.class.hashCode();
    }
}

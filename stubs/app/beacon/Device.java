/*
 * Stand-in for the beacon SDK's Device model (the SDK is not served): a parcelable value that the
 * beacon models carry through a Parcel; all instances are equal, as it holds no state.
 */
package app.beacon;

import android.os.Parcel;
import android.os.Parcelable;

public final class Device implements Parcelable {

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device();
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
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
        return other instanceof Device;
    }

    @Override
    public int hashCode() {
        return Device.class.hashCode();
    }
}

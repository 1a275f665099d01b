/*
 * Marker type: a Parcelable that declares no members of its own.
 */
package app.beacon;

import android.os.Parcelable;

public interface Entity extends Parcelable {
}

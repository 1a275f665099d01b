/*
 * Parcelable pair of a URL and its type, stored as two nullable strings.
 */
package se.beltavel.beltavel.models

import android.os.Parcel
import android.os.Parcelable

data class UrlWithType(val url: String?, val type: String?) : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes url then type; createFromParcel reads them in that order, and MediaContent embeds
     * these strings inline in its list.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(type)
    }

    class Creator : Parcelable.Creator<UrlWithType> {
        override fun createFromParcel(parcel: Parcel) =
                UrlWithType(
                        parcel.readString(),
                        parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<UrlWithType?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlWithType> = Creator()
    }
}

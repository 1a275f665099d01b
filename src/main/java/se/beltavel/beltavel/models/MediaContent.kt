/*
 * Makes a media item Parcelable by hand. writeToParcel and the nested Creator must handle the same
 * fields in the same order. Each nullable nested value is preceded by an int flag, 0 for null and
 * 1 for present, and the URL list also carries its size. Android finds the CREATOR companion field
 * when recreating the object.
 */
package se.beltavel.beltavel.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class MediaContent(
        val id: String?,
        val name: String?,
        val market: String?,
        val type: MediaType?,
        val lastModified: Date?,
        val title: String?,
        val image: String?,
        val thumbnail: String?,
        val url: String?,
        val animal: AnimalType?,
        val preamble: String?,
        val body: String?,
        val urls: List<UrlWithType>?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(market)
        // The flag lets createFromParcel skip MediaType.CREATOR when type is null, so adding or
        // reordering fields here needs the matching change in createFromParcel.
        if (type == null) out.writeInt(0) else {
            out.writeInt(1)
            type.writeToParcel(out, flags)
        }
        // The Date goes through Java serialization; a null Date reads back as null, which the cast
        // to Date? accepts.
        out.writeSerializable(lastModified)
        out.writeString(title)
        out.writeString(image)
        out.writeString(thumbnail)
        out.writeString(url)
        if (animal == null) out.writeInt(0) else {
            out.writeInt(1)
            animal.writeToParcel(out, flags)
        }
        out.writeString(preamble)
        out.writeString(body)
        if (urls == null) out.writeInt(0) else {
            out.writeInt(1)
            // For a two-entry list the parcel gets 1, then 2, then each entry's url and type
            // strings in turn.
            out.writeInt(urls.size)
            urls.forEach {it.writeToParcel(out, flags)}
        }
    }

    class Creator : Parcelable.Creator<MediaContent> {
        override fun createFromParcel(parcel: Parcel) =
                MediaContent(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else MediaType.CREATOR.createFromParcel(parcel),
                        parcel.readSerializable() as Date?,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else AnimalType.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else {
                            // Reads the count written after the presence flag, then decodes
                            // exactly that many UrlWithType entries.
                            val size = parcel.readInt()
                            val arrayList = ArrayList<UrlWithType>(size)
                            (0 until size).forEach {_ ->
                                arrayList.add(UrlWithType.CREATOR.createFromParcel(parcel))
                            }
                            arrayList
                        }
                )
        override fun newArray(size: Int) = arrayOfNulls<MediaContent?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaContent> = Creator()
    }
}

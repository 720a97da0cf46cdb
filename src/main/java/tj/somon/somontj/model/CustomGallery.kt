/*
 * Titled gallery of lite adverts for a category, made Parcelable by writing the advert count
 * followed by each advert as a Serializable.
 */
package tj.somon.somontj.model

import android.os.Parcel
import android.os.Parcelable

data class CustomGallery(
    val categoryId: Int = 0,
    val order: Int = 0,
    val galleryUrl: String = "",
    val title: String = "",
    val adverts: List<LiteAd> = listOf()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(categoryId)
        writeInt(order)
        writeString(galleryUrl)
        writeString(title)
        // The count tells createFromParcel how many serialized adverts follow; with two adverts it
        // writes 2, then two objects.
        writeInt(adverts.size)
        for (item in adverts) {
            dest.writeSerializable(item)
        }
    }

    companion object CREATOR : Parcelable.Creator<CustomGallery> {

        override fun createFromParcel(parcel: Parcel): CustomGallery = with(parcel) {
            // Fields must be read in the exact order writeToParcel wrote them, or values shift
            // into the wrong slots.
            val categoryId = readInt()
            val order = readInt()
            val url = readString()!!
            val title = readString()!!
            val sizeAds = readInt()
            val adverts = ArrayList<LiteAd>(sizeAds)
            repeat(sizeAds) {
                // Each entry is cast back to LiteAd; any other object in the parcel throws
                // ClassCastException.
                adverts.add(readSerializable() as LiteAd)
            }
            return CustomGallery(
                categoryId = categoryId,
                order = order,
                galleryUrl = url,
                title = title,
                adverts = adverts
            )
        }

        override fun newArray(size: Int): Array<CustomGallery?> = arrayOfNulls(size)
    }
}

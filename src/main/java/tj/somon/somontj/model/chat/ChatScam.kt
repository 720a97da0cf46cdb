/*
 * Carries customer, seller, advert and scammer ids with optional text as a Parcelable; unlike the
 * other chat models it has no Firebase annotations and only text has a default.
 */
package tj.somon.somontj.model.chat

import android.os.Parcel
import android.os.Parcelable
import tj.somon.somontj.domain.DomainModel

data class ChatScam(
    val customerId: Int,
    val sellerId: Int,
    val advertId: Int,
    val scammerId: Int,
    val text: String? = null
) : DomainModel {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The four ints are written in constructor order and read back positionally, so reordering
     * these lines would silently swap ids.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(customerId)
        dest.writeInt(sellerId)
        dest.writeInt(advertId)
        dest.writeInt(scammerId)
        // Text may be null; writeString accepts null and readString returns it, so no !! is used
        // when reading.
        dest.writeString(text)
    }

    class Creator : Parcelable.Creator<ChatScam> {
        override fun createFromParcel(parcel: Parcel): ChatScam {
            return ChatScam(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChatScam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatScam> = Creator()
    }

}

/*
 * Links an advert to an optional customer and seller plus a hidden flag, readable from Firebase
 * and passable as a Parcelable. writeToParcel nests the ChatAdvert and ChatUser writes in one
 * parcel, so createFromParcel must read in the same sequence: id, advert, customer marker and
 * fields, seller marker and fields, hidden.
 */
package tj.somon.somontj.model.chat

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import tj.somon.somontj.domain.DomainModel

@IgnoreExtraProperties
data class ChatRoom(
    @field:Exclude
    val id: String = "",
    val advert: ChatAdvert = ChatAdvert(),
    val customer: ChatUser? = null,
    val seller: ChatUser? = null,
    val hidden: Boolean = false
) : DomainModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Advert is written inline with no null marker because it is non-null; its int and three
        // strings come straight after the id.
        advert.writeToParcel(dest, flags)
        // A 0/1 marker tells whether the nullable user follows
        dest.apply {
            if(customer == null) {
                writeInt(0)
            } else {
                writeInt(1)
                customer.writeToParcel(this, flags)
            }
            if(seller == null) {
                writeInt(0)
            } else {
                writeInt(1)
                seller.writeToParcel(this, flags)
            }
        }
        // Hidden travels as an int, 1 or 0, and createFromParcel treats any nonzero value as true.
        dest.writeInt(if (hidden) 1 else 0)
    }

    class Creator : Parcelable.Creator<ChatRoom> {
        override fun createFromParcel(parcel: Parcel): ChatRoom {
            return ChatRoom(
                parcel.readString()!!,
                ChatAdvert.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else ChatUser.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else ChatUser.CREATOR.createFromParcel(parcel),
                parcel.readInt() !=  0
            )
        }

        override fun newArray(size: Int): Array<ChatRoom?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatRoom> = Creator()
    }

}

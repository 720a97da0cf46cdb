/*
 * Holds an advert's id, title, image and slug for chat use, mapped from Firebase Realtime Database
 * and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must agree on order: one int, then title, image and slug strings.
 */
package tj.somon.somontj.model.chat

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.IgnoreExtraProperties
import tj.somon.somontj.domain.DomainModel

/**
 * Keys in the database node with no matching property are ignored instead of being reported during
 * mapping.
 */
@IgnoreExtraProperties
data class ChatAdvert(
    val id: Int = 0,
    val title: String = "",
    val image: String = "",
    val slug: String = ""
) : DomainModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(image)
        dest.writeString(slug)
    }

    class Creator : Parcelable.Creator<ChatAdvert> {
        /**
         * The !! reads fail on a null string; the non-null properties keep writeToParcel from ever
         * writing one.
         */
        override fun createFromParcel(parcel: Parcel): ChatAdvert {
            return ChatAdvert(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChatAdvert?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatAdvert> = Creator()
    }
}

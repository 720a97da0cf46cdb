/*
 * Holds a user's integer id and name, mapped by Firebase through defaulted constructor arguments
 * and parceled as an int followed by a string.
 */
package tj.somon.somontj.model.chat

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.IgnoreExtraProperties
import tj.somon.somontj.domain.DomainModel

/**
 * A plain class rather than a data class, so equals and hashCode compare references, and ChatRoom
 * equality depends on sharing the same ChatUser instances.
 */
@IgnoreExtraProperties
class ChatUser(
    val id: Int = 0,
    val name: String = ""
) : DomainModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<ChatUser> {
        override fun createFromParcel(parcel: Parcel): ChatUser {
            return ChatUser(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ChatUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatUser> = Creator()
    }
}

/*
 * Holds a user id, a verification flag and an optional message, filled from JSON by Gson, stored
 * by Realm and sent through a Parcel. Only the flag is public. The id and message are private, so
 * outside code cannot read them through properties.
 */
package tj.somon.somontj.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class EmongoliaInfoUser(
    @SerializedName("user_id")
    private var userId: Int = 0,
    @SerializedName("is_emongolia_verified")
    var isEmongoliaVerify: Boolean = false,
    @SerializedName("verification_message")
    private var verificationMessage: String? = null
) : RealmObject(), Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads in exactly this order: id, flag, then message. Swapping two Int
        // writes would silently put the id into the flag, or the flag into the id.
        dest.writeInt(userId)
        dest.writeInt((if (isEmongoliaVerify) 1 else 0))
        dest.writeString(verificationMessage)
    }

    class Creator : Parcelable.Creator<EmongoliaInfoUser> {
        override fun createFromParcel(parcel: Parcel): EmongoliaInfoUser {
            // Named arguments don't change the read order. The readInt calls still run top to
            // bottom, matching the write order.
            return EmongoliaInfoUser(
                userId = parcel.readInt(),
                isEmongoliaVerify = parcel.readInt() != 0,
                verificationMessage = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EmongoliaInfoUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmongoliaInfoUser> = Creator()
    }
}

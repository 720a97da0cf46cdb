/*
 * Holds a verification flag and an optional message, filled from JSON by Gson, stored by Realm and
 * passed between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * must keep the same order: an Int for the flag, then the message string.
 */
package tj.somon.somontj.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.io.Serializable

@RealmClass
open class EmongoliaInfo(
    @SerializedName("is_emongolia_verify")
    var isEmongoliaVerify: Boolean = false,
    @SerializedName("verification_message")
    var verificationMessage: String? = null
) : RealmObject(), Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is written as an Int, 1 or 0. The reader treats any nonzero value as true.
        dest.writeInt((if (isEmongoliaVerify) 1 else 0))
        dest.writeString(verificationMessage)
    }

    class Creator : Parcelable.Creator<EmongoliaInfo> {
        override fun createFromParcel(parcel: Parcel): EmongoliaInfo {
            return EmongoliaInfo(isEmongoliaVerify = parcel.readInt() != 0, verificationMessage = parcel.readString())
        }

        override fun newArray(size: Int): Array<EmongoliaInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmongoliaInfo> = Creator()
    }
}

/*
 * Wraps a single phone number string as a DomainModel that can travel in a Parcel. writeToParcel
 * writes only that string, and CREATOR reads it back.
 */
package tj.somon.somontj.model

import android.os.Parcel
import android.os.Parcelable
import tj.somon.somontj.domain.DomainModel

class Phone(
    val phone: String
) : DomainModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
    }

    class Creator : Parcelable.Creator<Phone> {

        override fun createFromParcel(parcel: Parcel): Phone {
            // Throws NullPointerException if the parcel holds a null string at this position.
            return Phone(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Phone?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Phone> = Creator()
    }
}

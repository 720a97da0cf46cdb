/*
 * Complaint reason pairing a slug with its text, compared by value and passed between components
 * as a Parcelable.
 */
package tj.somon.somontj.model

import android.os.Parcel
import android.os.Parcelable
import tj.somon.somontj.domain.DomainModel

class Claim(
    val slug: String,
    val reason: String
) : DomainModel, Parcelable {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is Claim -> false
        slug != other.slug -> false
        reason != other.reason -> false
        else -> true
    }

    /**
     * Built from the same two fields as equals, so equal claims hash alike.
     */
    override fun hashCode() = 31 * slug.hashCode() + reason.hashCode()

    override fun toString() = "Claim(slug=$slug, reason=$reason)"

    override fun describeContents(): Int = 0

    /**
     * Writes slug then reason; createFromParcel reads them back in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(slug)
        writeString(reason)
    }


    companion object CREATOR : Parcelable.Creator<Claim> {

        override fun createFromParcel(parcel: Parcel): Claim = with(parcel) {
             // A null string in the parcel makes the non-null assertion throw.
             Claim(readString()!!, readString()!!)
        }

        override fun newArray(size: Int): Array<Claim?> = arrayOfNulls(size)
    }
}

/*
 * Carries an optional form string and a private optional URL as a parcelable domain model. Both
 * fields may be null and travel in the order form, then url.
 */
package tj.somon.somontj.model

import android.os.Parcel
import android.os.Parcelable
import tj.somon.somontj.domain.DomainModel

class HtmlForm(
    val form: String? = null,
    private val url: String? = null
) : DomainModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(form)
        dest.writeString(url)
    }

    class Creator : Parcelable.Creator<HtmlForm> {

        /**
         * No !! is applied here, so null fields survive the round trip through readString.
         */
        override fun createFromParcel(parcel: Parcel) =
            HtmlForm(
                form = parcel.readString(),
                url = parcel.readString()
            )


        override fun newArray(size: Int): Array<HtmlForm?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HtmlForm> = Creator()
    }
}

/*
 * Carries two discount counts read from JSON and lets them travel between Android components as a
 * Parcel.
 */
package tj.somon.somontj.domain.remote

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import tj.somon.somontj.domain.DomainModel

data class AllDiscountsModel(
    @SerializedName("top_count")
    private val topCount: Int,
    @SerializedName("business")
    private val business: Int,
) : Serializable, DomainModel {

    /**
     * topCount is written before business, and createFromParcel reads two ints back in that same
     * order into the constructor, so reordering either side swaps the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(topCount)
            writeInt(business)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AllDiscountsModel> {
            override fun createFromParcel(parcel: Parcel): AllDiscountsModel {
                return AllDiscountsModel(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<AllDiscountsModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}

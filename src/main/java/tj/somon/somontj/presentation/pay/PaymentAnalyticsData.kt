/*
 * Carries an advert id and its parent categories between Android components as a Parcelable.
 */
package tj.somon.somontj.presentation.pay

import android.os.Parcel
import android.os.Parcelable
import tj.somon.somontj.presentation.categoies.Category

/**
 * The defaults of -1 and an empty list are what PublishAdvertActivity.createIntent sends when no
 * analytics are given.
 */
class PaymentAnalyticsData(
    private val id: Int = -1,
    private val parents: List<Category> = mutableListOf()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is id, then count, then each category, and createFromParcel reads in the
     * same order, so both must change together. An empty list writes a count of 0 and reads back
     * as empty.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(parents.size)
        parents.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<PaymentAnalyticsData> {
        override fun createFromParcel(parcel: Parcel): PaymentAnalyticsData {
            return PaymentAnalyticsData(
                parcel.readInt(),
                mutableListOf<Category>().apply {
                    // The count is read once, when the range is built and before any category is
                    // read. It therefore matches the value written right after the id.
                    for (i in 0 until parcel.readInt()) {
                        add(Category.CREATOR.createFromParcel(parcel))
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<PaymentAnalyticsData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentAnalyticsData> = Creator()
    }
}

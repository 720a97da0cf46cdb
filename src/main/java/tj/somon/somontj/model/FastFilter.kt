/*
 * Describes one quick filter: its label, slug, type, selectable choices and current raw and
 * display values. It is both Serializable and parcelled by hand. Derived properties expose the
 * range parameter names built from the slug and safely pick the first two values. writeToParcel
 * and Creator.createFromParcel must agree field by field on order and encoding.
 */
package tj.somon.somontj.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import tj.somon.somontj.domain.DomainModel
import tj.somon.somontj.model.system.FilterType

data class FastFilter(
    val name: String,
    val slug: String,
    val itemType: FilterType,
    val choices: Map<String, String> = emptyMap(),
    val values: List<String?> = listOf(),
    val verboseValues: List<String?> = listOf(),
    val isDisplayNameForValue: Boolean = false,
    val measureUnit: String,
    val currencyFirst: Boolean = false
) : DomainModel, Serializable {

    /**
     * True for any slug that begins with "price", so both "price" and "price_usd" match.
     */
    fun isPriceFilterItem() = slug.startsWith("price")

    /**
     * Computed once at construction, not on each access. A slug of "price" gives "price_min" and
     * "price_max".
     */
    val minName = "${slug}_min"

    val maxName = "${slug}_max"

    val firstValue get() = values.firstOrNull()

    /**
     * Index 1 is read only when at least two entries exist. For values ["10", "20"] this gives
     * "20"; for ["10"] it gives null. A null element also yields null.
     */
    val secondValue
        get() = if (values.size >= 2) values[1] else null

    val firstVerboseValue get() = verboseValues.firstOrNull()

    val secondVerboseValue get() = if (verboseValues.size >= 2) verboseValues[1] else null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(slug)
        // Stores the enum constant's name. The reader restores it with valueOf, which throws for a
        // name the enum lacks.
        dest.writeString(itemType.name)
        // The map is written as its size followed by alternating key and value strings, so the
        // reader knows how many pairs to take.
        dest.writeInt(choices.size)
        choices.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeStringList(values)
        dest.writeStringList(verboseValues)
        dest.writeInt(if (isDisplayNameForValue) 1 else 0)
        dest.writeString(measureUnit)
        dest.writeInt(if (currencyFirst) 1 else 0)
    }

    class Creator : Parcelable.Creator<FastFilter> {

        override fun createFromParcel(parcel: Parcel): FastFilter {
            return FastFilter(
                name = parcel.readString()!!,
                slug = parcel.readString()!!,
                itemType = FilterType.valueOf(parcel.readString()!!),
                choices = linkedMapOf<String, String>().apply {
                    // Each key and value must be non-null or !! throws. The LinkedHashMap keeps
                    // the pairs in the order they were written.
                    repeat(parcel.readInt()) { this[parcel.readString()!!] = parcel.readString()!! }
                },
                values = parcel.createStringArrayList()!!,
                verboseValues = parcel.createStringArrayList()!!,
                isDisplayNameForValue = parcel.readInt() != 0,
                measureUnit = parcel.readString()!!,
                currencyFirst = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FastFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FastFilter> = Creator()
    }
}

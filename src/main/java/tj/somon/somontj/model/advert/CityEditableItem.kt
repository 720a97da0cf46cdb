/*
 * Holds a picked city with its districts for a picker component. It builds the caption text from
 * that pick and can pass through a Parcel. Only the cities map is written to and read from the
 * Parcel; citiesWithDistricts is not carried across.
 */
package tj.somon.somontj.model.advert

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.common.collect.HashMultimap
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.view.PickerComponent

class CityEditableItem() : PickerComponent.EditableItem {
    /**
     * The map is insertion-ordered, so "first" in fillCityData means the first city put in.
     */
    var cities: Map<City, List<District>> = LinkedHashMap()

    /** City ids with their district ids (-1 for a city with none), as the old edit screen picks them. */
    var citiesWithDistricts: HashMultimap<Int, Int> = HashMultimap.create()

    /**
     * Reads back the single map that writeToParcel writes, using City's class loader to rebuild
     * the keys.
     */
    private constructor(parcel: Parcel) : this() {
        val map = LinkedHashMap<City, List<District>>()
        parcel.readMap(map, City::class.java.classLoader)
        cities = map
    }

    /**
     * A map has as many values as keys, so both branches are true exactly when one city is held.
     * An empty map is invalid.
     */
    override fun isValid(): Boolean = when {
        cities.values.size == 1 -> true
        else -> cities.keys.size == 1
    }

    override fun getCaption(context: Context): String? {
        return fillCityData()
    }

    /**
     * Only the cities map is reset; citiesWithDistricts keeps its entries.
     */
    override fun clear() {
        cities = LinkedHashMap()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeMap(cities)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: city "A" with districts "X" and "Y" gives "A, X, Y". A city with no districts gives
     * "A", and an empty map gives null.
     */
    private fun fillCityData(): String? {
        var districtsOfCity =
            cities.values.firstOrNull() ?: emptyList()

        return if (districtsOfCity.isNotEmpty()) {
            return "${cities.keys.firstOrNull()?.name}, " +
                    TextUtils.join(", ", districtsOfCity.map { it.name })


        } else {
            cities.keys.firstOrNull()?.name
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CityEditableItem> = object : Parcelable.Creator<CityEditableItem> {
            override fun createFromParcel(source: Parcel): CityEditableItem {
                return CityEditableItem(source)
            }

            override fun newArray(size: Int): Array<CityEditableItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}

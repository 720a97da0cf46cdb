/*
 * Holds the location part of an ad filter, either as a list of cities or as a location filter
 * table, and turns it into a caption for the picker. When building the caption, the table is
 * checked before the city list, and clear resets both. Only the city list passes through the
 * Parcel, written by writeToParcel and read back by the Parcel constructor, so a restored instance
 * starts with a new, default table.
 */
package tj.somon.somontj.ui.filter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.syverix.presentation.locationfilter.LocationFilterTable
import com.syverix.uneguimn.R
import tj.somon.somontj.model.City
import tj.somon.somontj.view.PickerComponent

class FilterDistinct() : PickerComponent.EditableItem {

    var city: MutableList<City> = mutableListOf()
    var locationFilter: LocationFilterTable = LocationFilterTable()

    constructor(parcel: Parcel) : this() {
        parcel.readList(city, City::class.java.classLoader)
    }

    override fun getCaption(context: Context) = fillCityData(context)

    override fun isValid() = true

    override fun clear() {
        city.clear()
        locationFilter = LocationFilterTable()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(city)
    }

    private fun fillCityData(context: Context): String {
        // Selected filter names are joined with the default ", " separator. A non-empty table with
        // no selected names shows the localized custom-location text instead. Cities named A and B
        // give "A, B".
        if (locationFilter.isNotEmpty) {
            val result = locationFilter.selectedLocationFilters.joinToString { it.name }
            return result.ifEmpty { context.getString(R.string.custom_location) }
        }
        return if (city.isNotEmpty()) {
            city.joinToString { it.name.toString() }
        } else {
            ""
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<FilterDistinct> =
            object : Parcelable.Creator<FilterDistinct> {
                override fun createFromParcel(source: Parcel): FilterDistinct = FilterDistinct(source)

                override fun newArray(size: Int): Array<FilterDistinct?> = arrayOfNulls(size)
            }
    }
}

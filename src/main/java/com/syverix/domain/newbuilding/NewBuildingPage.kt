/*
 * Holds one page of new-building listings and moves it through an Android Parcel. writeToParcel
 * writes count, next, pageTitle and sorting, then three lists. Each list is a size prefix followed
 * by each element's own parcel data. CREATOR reads the same sequence back and rebuilds each
 * element with its type's CREATOR.
 */
package com.syverix.domain.newbuilding

import android.os.Parcel
import android.os.Parcelable

import tj.somon.somontj.domain.DomainModel
import tj.somon.somontj.model.FastFilter

data class NewBuildingPage(
    val count: Int,
    val next: String,
    val pageTitle: String,
    val sorting: String,
    val sortingChoices: List<ListingSorting>,
    val fastFilters: List<FastFilter>,
    val items: List<NewBuilding>,
) : DomainModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewBuildingPage> = object : Parcelable.Creator<NewBuildingPage> {
            override fun createFromParcel(parcel: Parcel): NewBuildingPage {
                // Reads follow writeToParcel's order: count, next, pageTitle and sorting, then
                // sortingChoices, fastFilters and items. Swapping any two reads shifts every later
                // value.
                return NewBuildingPage(
                    count = parcel.readInt(),
                    next = parcel.readString()!!,
                    pageTitle = parcel.readString()!!,
                    sorting = parcel.readString()!!,
                    sortingChoices = ArrayList<ListingSorting>().apply {
                        repeat(parcel.readInt()) {
                            add(ListingSorting.CREATOR.createFromParcel(parcel))
                        }
                    },
                    fastFilters = ArrayList<FastFilter>().apply {
                        repeat(parcel.readInt()) {
                            add(FastFilter.CREATOR.createFromParcel(parcel))
                        }
                    },
                    items = ArrayList<NewBuilding>().apply {
                        repeat(parcel.readInt()) {
                            add(NewBuilding.CREATOR.createFromParcel(parcel))
                        }
                    },
                )
            }

            override fun newArray(size: Int): Array<NewBuildingPage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeString(next)
        dest.writeString(pageTitle)
        dest.writeString(sorting)
        sortingChoices.let {
            dest.writeInt(it.size)
            it.forEach { choice ->
                choice.writeToParcel(dest, flags)
            }
        }
        fastFilters.let {
            dest.writeInt(it.size)
            it.forEach { filter ->
                filter.writeToParcel(dest, flags)
            }
        }
        // Each NewBuilding writes itself through its own writeToParcel, so the parcel holds the
        // size and then that many NewBuilding payloads, matching the repeat loop in
        // createFromParcel.
        items.let {
            dest.writeInt(it.size)
            it.forEach { nb ->
                nb.writeToParcel(dest, flags)
            }
        }
    }
}

/*
 * Parcels a list of sorting choices so it can travel as a fragment argument. writeToParcel writes
 * the count and then each ListingSorting in list order. Creator reads the count and then that many
 * entries back through ListingSorting.CREATOR, so both sides must keep the same layout.
 */
package com.syverix.presentation.newbuilding.bottomsheets

import android.os.Parcel
import android.os.Parcelable
import com.syverix.domain.newbuilding.ListingSorting
import tj.somon.somontj.domain.DomainModel

internal class SortingInfo(val sortingChoices: List<ListingSorting>) : DomainModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(sortingChoices.size)
        sortingChoices.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SortingInfo> = Creator()
    }

    class Creator : Parcelable.Creator<SortingInfo> {
        override fun createFromParcel(parcel: Parcel): SortingInfo = with(parcel) {
            val sortingChoicesCount = readInt()
            val sortingChoices = ArrayList<ListingSorting>(sortingChoicesCount)
            repeat(sortingChoicesCount) {
                sortingChoices.add(ListingSorting.CREATOR.createFromParcel(this))
            }
            SortingInfo(sortingChoices)
        }

        override fun newArray(size: Int): Array<SortingInfo?> = arrayOfNulls(size)
    }
}

/*
 * A nearby place on a project card, parcelled by hand as three strings.
 */
package com.syverix.domain.newbuilding.card

import android.os.Parcel
import com.syverix.domain.parcelCreator
import tj.somon.somontj.domain.DomainModel

/** A place near the project (school, park, ...) with its icon and distance text. */
data class NewBuildingLocationFeature(val iconUrl: String, val name: String, val distance: String) : DomainModel {
    override fun describeContents() = 0

    /**
     * The write order icon url, name, distance matches CREATOR's three reads; changing one side
     * alone swaps the texts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(name)
        parcel.writeString(distance)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator { NewBuildingLocationFeature(it.readString()!!, it.readString()!!, it.readString()!!) }
    }
}

/*
 * Holds a feature's slug, icon URL and name. writeToParcel writes the three strings in the same
 * order that CREATOR reads them.
 */
package com.syverix.domain.newbuilding

import android.os.Parcel
import android.os.Parcelable
import tj.somon.somontj.domain.DomainModel

data class NewBuildingFeature(
    val slug: String,
    val iconUrl: String,
    val name: String,
) : DomainModel {

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<NewBuildingFeature> {
                // Each read must follow the order slug, iconUrl, name. The !! throws if any of
                // them was stored as null.
                override fun createFromParcel(parcel: Parcel): NewBuildingFeature = NewBuildingFeature(
                    slug = parcel.readString()!!,
                    iconUrl = parcel.readString()!!,
                    name = parcel.readString()!!,
                )

                override fun newArray(size: Int): Array<NewBuildingFeature?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        parcel.writeString(iconUrl)
        parcel.writeString(name)
    }
}

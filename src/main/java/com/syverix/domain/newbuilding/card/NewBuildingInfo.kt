package com.syverix.domain.newbuilding.card

import android.os.Parcel
import com.syverix.domain.parcelCreator
import tj.somon.somontj.domain.DomainModel

/** One "name: value" row of a project's details (slug identifies the row for analytics). */
data class NewBuildingInfo(val slug: String, val title: String, val description: String) : DomainModel {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        parcel.writeString(title)
        parcel.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator { NewBuildingInfo(it.readString()!!, it.readString()!!, it.readString()!!) }
    }
}

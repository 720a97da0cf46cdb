package com.syverix.domain.newbuilding

import android.os.Parcel
import com.syverix.domain.parcelCreator
import tj.somon.somontj.domain.DomainModel

/** A sorting choice: label is shown to the user, value is the order key sent to the server. */
data class ListingSorting(val label: String, val value: String) : DomainModel {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator { ListingSorting(it.readString()!!, it.readString()!!) }
    }
}

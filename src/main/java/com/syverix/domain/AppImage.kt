package com.syverix.domain

import android.os.Parcel
import tj.somon.somontj.domain.DomainModel

/** An image of an offer: its full-size url and a smaller preview url (empty when the server sends none). */
data class AppImage(val url: String, val preview: String = "") : DomainModel {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(preview)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator { AppImage(it.readString()!!, it.readString()!!) }
    }
}

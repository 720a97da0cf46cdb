/*
 * A downloadable file's name and url, carried between screens as a Parcelable built with
 * parcelCreator.
 */
package com.syverix.domain

import android.os.Parcel
import tj.somon.somontj.domain.DomainModel

/** A downloadable file (a project's brochure). */
data class SyverixFile(val name: String, val url: String) : DomainModel {
    override fun describeContents() = 0

    /**
     * CREATOR reads the two strings back in this order: name, then url.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator { SyverixFile(it.readString()!!, it.readString()!!) }
    }
}

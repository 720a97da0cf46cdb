/*
 * The developer shown on project cards, parcelled by hand through parcelCreator. DEFAULT is used
 * when a project arrives without a developer.
 */
package com.syverix.domain.newbuilding

import android.os.Parcel
import com.syverix.domain.parcelCreator
import tj.somon.somontj.domain.DomainModel

/** The developer (builder company) of a project; color is the brand colour as a hex string. */
data class Developer(
    val id: Long,
    val name: String,
    val logo: String,
    val color: String,
    val description: String,
    val address: String,
    val addressLink: String,
    val preview: String?,
    val slug: String,
    val url: String = "",
) : DomainModel {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // Strings follow id in constructor order. preview may be null, which writeString accepts,
        // so CREATOR reads it with plain readString while the other reads use !!.
        listOf(name, logo, color, description, address, addressLink, preview, slug, url).forEach(parcel::writeString)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator {
            Developer(
                it.readLong(), it.readString()!!, it.readString()!!, it.readString()!!, it.readString()!!,
                it.readString()!!, it.readString()!!, it.readString(), it.readString()!!, it.readString()!!
            )
        }

        /**
         * id 0, empty strings and a null preview; url takes its "" default.
         */
        val DEFAULT = Developer(0L, "", "", "", "", "", "", null, "")
    }
}

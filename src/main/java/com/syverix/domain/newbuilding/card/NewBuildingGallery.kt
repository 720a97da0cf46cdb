/*
 * A short project entry of the "other projects" block, parcelled by hand: id as a long, then five
 * strings.
 */
package com.syverix.domain.newbuilding.card

import android.os.Parcel
import com.syverix.domain.parcelCreator
import tj.somon.somontj.domain.DomainModel

/** A short entry of another project, shown in the "other projects" block. */
data class NewBuildingGallery(
    val id: Long,
    val slug: String,
    val title: String,
    val price: String,
    val image: String,
    val location: String,
) : DomainModel {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // The order slug, title, price, image, location must match the reads in CREATOR.
        listOf(slug, title, price, image, location).forEach(parcel::writeString)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator {
            // The !! on each read holds because every field is a non-null String when written.
            NewBuildingGallery(it.readLong(), it.readString()!!, it.readString()!!, it.readString()!!, it.readString()!!, it.readString()!!)
        }
    }
}

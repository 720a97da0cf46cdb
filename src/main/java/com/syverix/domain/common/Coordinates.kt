/*
 * A map point that is parcelled by hand: writeToParcel writes three doubles, and CREATOR reads
 * them back in the same order.
 */
package com.syverix.domain.common

import android.os.Parcel
import com.syverix.domain.parcelCreator
import tj.somon.somontj.domain.DomainModel

/** A map point; azimuth is the heading in degrees (0.0 when unknown). */
data class Coordinates(val latitude: Double, val longitude: Double, val azimuth: Double = 0.0) : DomainModel {
    override fun describeContents() = 0

    /**
     * The order latitude, longitude, azimuth must match CREATOR's reads, or the values get mixed
     * up without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(azimuth)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator { Coordinates(it.readDouble(), it.readDouble(), it.readDouble()) }
    }
}

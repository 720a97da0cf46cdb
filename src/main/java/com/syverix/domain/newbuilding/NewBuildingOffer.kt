/*
 * Carries one offer of a new building and moves it to and from an Android Parcel. writeToParcel
 * writes the fields in a fixed order, and CREATOR.createFromParcel reads them back in exactly that
 * order, so the two must change together. Each list is written as its size followed by its
 * elements. Each element is written by its own writeToParcel and rebuilt by its type's CREATOR.
 */
package com.syverix.domain.newbuilding

import android.os.Parcel
import android.os.Parcelable

import com.syverix.domain.AppImage

import tj.somon.somontj.domain.DomainModel

data class NewBuildingOffer(
    val id: Long,
    val title: String,
    val description: String,
    val price: String,
    val squareMeterPrice: String,
    val images: List<AppImage>,
    val features: List<NewBuildingFeature>,
) : DomainModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewBuildingOffer> = object : Parcelable.Creator<NewBuildingOffer> {
            override fun createFromParcel(parcel: Parcel): NewBuildingOffer {
                return NewBuildingOffer(
                    id = parcel.readLong(),
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                    price = parcel.readString()!!,
                    squareMeterPrice = parcel.readString()!!,
                    images = ArrayList<AppImage>().apply {
                        // Reads the count that writeToParcel wrote, then rebuilds that many
                        // images. For example, a count of 2 consumes two AppImage payloads before
                        // the features count is read.
                        repeat(parcel.readInt()) {
                            add(AppImage.CREATOR.createFromParcel(parcel))
                        }
                    },
                    features = ArrayList<NewBuildingFeature>().apply {
                        repeat(parcel.readInt()) {
                            add(NewBuildingFeature.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<NewBuildingOffer?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A field added here must be read at the same position in createFromParcel, or every later
     * value is read from the wrong offset.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(price)
        dest.writeString(squareMeterPrice)
        images.let {
            dest.writeInt(it.size)
            it.forEach { image ->
                image.writeToParcel(dest, flags)
            }
        }
        features.let {
            dest.writeInt(it.size)
            it.forEach { feature ->
                feature.writeToParcel(dest, flags)
            }
        }
    }
}

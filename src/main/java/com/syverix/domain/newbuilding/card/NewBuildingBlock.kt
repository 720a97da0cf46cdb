/*
 * Bundles one typed block of a new-building card and moves it through an Android Parcel. The block
 * holds progress, features, description, images, offers, location features, optional coordinates,
 * gallery and a video URL. writeToParcel and CREATOR.createFromParcel walk the same eleven fields
 * in the same order. Lists of parcelable types use a size prefix plus each element's own payload,
 * images uses the Parcel string-list helpers, and the nullable coordinates use a presence flag. A
 * change to one side must be matched on the other.
 */
package com.syverix.domain.newbuilding.card

import android.os.Parcel
import android.os.Parcelable

import com.syverix.domain.common.Coordinates
import com.syverix.domain.newbuilding.NewBuildingFeature
import com.syverix.domain.newbuilding.NewBuildingOffer

import tj.somon.somontj.domain.DomainModel

data class NewBuildingBlock(
    val type: NewBuildingBlockType,
    val title: String,
    val progress: List<NewBuildingProgress>,
    val features: List<NewBuildingFeature>,
    val description: String,
    val images: List<String>,
    val offers: List<NewBuildingOffer>,
    val locationFeatures: List<NewBuildingLocationFeature>,
    val coordinates: Coordinates?,
    val gallery: List<NewBuildingGallery>,
    val videoUrl: String,
) : DomainModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewBuildingBlock> = object : Parcelable.Creator<NewBuildingBlock> {
            override fun createFromParcel(parcel: Parcel): NewBuildingBlock {
                return NewBuildingBlock(
                    type = NewBuildingBlockType.valueOf(parcel.readString()!!),
                    title = parcel.readString()!!,
                    progress = ArrayList<NewBuildingProgress>().apply {
                        repeat(parcel.readInt()) {
                            add(NewBuildingProgress.CREATOR.createFromParcel(parcel))
                        }
                    },
                    features = ArrayList<NewBuildingFeature>().apply {
                        repeat(parcel.readInt()) {
                            add(NewBuildingFeature.CREATOR.createFromParcel(parcel))
                        }
                    },
                    description = parcel.readString()!!,
                    images = parcel.createStringArrayList()!!,
                    offers = ArrayList<NewBuildingOffer>().apply {
                        repeat(parcel.readInt()) {
                            add(NewBuildingOffer.CREATOR.createFromParcel(parcel))
                        }
                    },
                    locationFeatures = ArrayList<NewBuildingLocationFeature>().apply {
                        repeat(parcel.readInt()) {
                            add(NewBuildingLocationFeature.CREATOR.createFromParcel(parcel))
                        }
                    },
                    coordinates = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Coordinates.CREATOR.createFromParcel(parcel)
                    },
                    gallery = ArrayList<NewBuildingGallery>().apply {
                        repeat(parcel.readInt()) {
                            add(NewBuildingGallery.CREATOR.createFromParcel(parcel))
                        }
                    },
                    videoUrl = parcel.readString()!!,
                )
            }

            // newArray returns an array of nulls of the requested size, as the Parcelable.Creator
            // contract expects.
            override fun newArray(size: Int): Array<NewBuildingBlock?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant name, such as CONSTRUCTION_PROGRESS, to match the valueOf read. The
        // constant's type string is not written here.
        dest.writeString(type.name)
        dest.writeString(title)
        progress.let {
            dest.writeInt(it.size)
            it.forEach { np ->
                np.writeToParcel(dest, flags)
            }
        }
        features.let {
            dest.writeInt(it.size)
            it.forEach { nbf ->
                nbf.writeToParcel(dest, flags)
            }
        }
        dest.writeString(description)
        dest.writeStringList(images)
        offers.let {
            dest.writeInt(it.size)
            it.forEach { nbo ->
                nbo.writeToParcel(dest, flags)
            }
        }
        locationFeatures.let {
            dest.writeInt(it.size)
            it.forEach { nbo ->
                nbo.writeToParcel(dest, flags)
            }
        }
        // The flag goes first so the reader knows whether to call Coordinates.CREATOR. Because
        // coordinates is a val, the smart cast lets it be written in the else branch without a
        // null assertion.
        if (coordinates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            coordinates.writeToParcel(dest, flags)
        }
        gallery.let {
            dest.writeInt(it.size)
            it.forEach { nbg ->
                nbg.writeToParcel(dest, flags)
            }
        }
        dest.writeString(videoUrl)
    }
}

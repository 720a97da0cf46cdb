/*
 * Defines a building listing that Android can pass between components as a Parcel. writeToParcel
 * writes each field in one fixed order, and the private Parcel constructor reads them back in that
 * same order. Nested values are handed to their own CREATOR or writeToParcel. Lists are stored as
 * a count followed by their elements. Each nullable field is stored as an int flag followed by its
 * value when present.
 */
package com.syverix.domain.newbuilding

import android.os.Parcel
import android.os.Parcelable
import com.syverix.domain.Label
import com.syverix.domain.SyverixFile
import com.syverix.domain.common.Coordinates
import com.syverix.domain.newbuilding.card.NewBuildingContact
import com.syverix.domain.newbuilding.card.NewBuildingInfo
import tj.somon.somontj.domain.DomainModel

/**
 * If a caller omits them, lists start empty, contacts and coordinates start null, and isViewed
 * starts false. offersExtraCount has no default, so every caller must pass it.
 */
data class NewBuilding(
    val id: Long,
    val slug: String,
    val title: String,
    val price: String,
    val pricePerSquare: String,
    val description: String,
    val images: List<String> = emptyList(),
    val logo: String,
    val location: String,
    val publishDate: String,
    val developer: Developer,
    val offers: List<NewBuildingOffer> = emptyList(),
    val info: List<NewBuildingInfo> = emptyList(),
    val contacts: NewBuildingContact? = null,
    val files: List<SyverixFile> = emptyList(),
    val offersExtraCount: Int,
    val labels: List<Label> = emptyList(),
    val coordinates: Coordinates? = null,
    val isViewed: Boolean = false
) : Parcelable, DomainModel {

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<NewBuilding> {
                override fun createFromParcel(parcel: Parcel): NewBuilding = NewBuilding(parcel)

                override fun newArray(size: Int): Array<NewBuilding?> = arrayOfNulls(size)
            }

        /**
         * Placeholder instance with id zero and empty lists. Unlike the constructor default,
         * coordinates here is a non-null value.
         */
        val DEFAULT =
            NewBuilding(
                id = 0L,
                slug = "",
                title = "",
                price = "",
                pricePerSquare = "",
                description = "",
                images = listOf(),
                logo = "",
                location = "",
                publishDate = "",
                developer = Developer.DEFAULT,
                offers = listOf(),
                info = listOf(),
                contacts = null,
                offersExtraCount = 0,
                labels = listOf(),
                coordinates = Coordinates(0.0, 0.0, 0.0)
            )
    }

    /**
     * Every read must match the position of its write in writeToParcel. Moving or dropping one
     * read shifts every later field onto the wrong bytes.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        slug = parcel.readString()!!,
        title = parcel.readString()!!,
        price = parcel.readString()!!,
        pricePerSquare = parcel.readString()!!,
        description = parcel.readString()!!,
        images = parcel.createStringArrayList()!!,
        logo = parcel.readString()!!,
        location = parcel.readString()!!,
        publishDate = parcel.readString()!!,
        developer = Developer.CREATOR.createFromParcel(parcel),
        offers =
            buildList {
                // The count int comes first, so two offers are read as the int 2 followed by two
                // offer records.
                repeat(parcel.readInt()) { add(NewBuildingOffer.CREATOR.createFromParcel(parcel)) }
            },
        info =
            buildList {
                repeat(parcel.readInt()) { add(NewBuildingInfo.CREATOR.createFromParcel(parcel)) }
            },
        contacts =
            if (parcel.readInt() == 0) {
                null
            } else {
                NewBuildingContact.CREATOR.createFromParcel(parcel)
            },
        files =
            buildList {
                repeat(parcel.readInt()) { add(SyverixFile.CREATOR.createFromParcel(parcel)) }
            },
        offersExtraCount = parcel.readInt(),
        labels =
            buildList {
                repeat(parcel.readInt()) {
                    // Labels are written with writeParcelable, which also records the class, so
                    // they must be read with readParcelable. The !! throws if a label came back
                    // null.
                    add(parcel.readParcelable<Label>(NewBuilding::class.java.classLoader)!!)
                }
            },
        coordinates =
            if (parcel.readInt() == 0) {
                null
            } else {
                Coordinates.CREATOR.createFromParcel(parcel)
            },
        isViewed = parcel.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(slug)
        parcel.writeString(title)
        parcel.writeString(price)
        parcel.writeString(pricePerSquare)
        parcel.writeString(description)
        parcel.writeStringList(images)
        parcel.writeString(logo)
        parcel.writeString(location)
        parcel.writeString(publishDate)
        developer.writeToParcel(parcel, flags)
        parcel.writeInt(offers.size)
        offers.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(info.size)
        info.forEach { it.writeToParcel(parcel, flags) }
        // A 1 means a contact record follows and a 0 means none does. The reader turns a 0 into
        // null.
        if (contacts != null) {
            parcel.writeInt(1)
            contacts.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(files.size)
        files.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(offersExtraCount)
        parcel.writeInt(labels.size)
        // Unlike the other lists, each label is written through writeParcelable rather than its
        // own writeToParcel.
        labels.forEach { parcel.writeParcelable(it, flags) }
        if (coordinates != null) {
            parcel.writeInt(1)
            coordinates.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // The boolean is stored as an int, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isViewed) 1 else 0)
    }
}

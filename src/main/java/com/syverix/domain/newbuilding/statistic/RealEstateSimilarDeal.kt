package com.syverix.domain.newbuilding.statistic

import android.os.Parcel
import com.syverix.domain.common.Coordinates
import com.syverix.domain.parcelCreator
import tj.somon.somontj.domain.DomainModel

/** Similar deals near an ad, for the map. */
data class RealEstateSimilarDealCard(val title: String, val items: List<RealEstateSimilarDeal>)

/**
 * One past deal: where it is, the text of its map marker (the price) and its details as rows.
 */
data class RealEstateSimilarDeal(
    val uuid: String,
    val location: Coordinates,
    val displayName: String,
    val details: List<RealEstateBaseStatistic>,
) : DomainModel {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        location.writeToParcel(parcel, flags)
        parcel.writeString(displayName)
        parcel.writeInt(details.size)
        details.forEach { parcel.writeString(it.title); parcel.writeString(it.description) }
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator {
            RealEstateSimilarDeal(
                it.readString()!!, Coordinates.CREATOR.createFromParcel(it), it.readString()!!,
                List(it.readInt()) { _ -> RealEstateBaseStatistic(it.readString()!!, it.readString()!!) }
            )
        }
    }
}

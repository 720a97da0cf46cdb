package tj.somon.somontj.model.data.room

import androidx.room.Embedded
import androidx.room.Relation
import tj.somon.somontj.model.data.server.response.CityRemote
import tj.somon.somontj.model.data.server.response.DistrictRemote
import tj.somon.somontj.model.data.server.response.LiteAdRemote
import tj.somon.somontj.model.data.server.response.LiteCategoryRemote

/** The tables of RoomAppDatabase: the server models are stored as they come. */
typealias DbCategory = CategoryEntity
typealias DbLiteCategory = LiteCategoryRemote
typealias DbLiteAd = LiteAdRemote
typealias DbCity = CityRemote
typealias DbDistrict = DistrictRemote

/** A stored city (table CityEntity, keyed by code) with its districts. */
data class CityEntity(
    @Embedded val city: CityRemote,
    @Relation(parentColumn = "code", entityColumn = "city")
    val districts: List<DistrictRemote>
)

package tj.somon.somontj.model.data.server.response

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import tj.somon.somontj.domain.remote.CoordinatesRemote

/** A city from the server; serverOrder keeps its place in the server's list when stored. */
@Entity(tableName = "CityEntity")
data class CityRemote(
    @PrimaryKey @ColumnInfo(name = "code") val id: Int,
    val name: String?,
    val slug: String?,
    val coordinates: CoordinatesRemote?,
    val districts: List<DistrictRemote>?,
    var serverOrder: Int = 0
)

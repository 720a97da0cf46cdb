package tj.somon.somontj.model.data.server.response

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import tj.somon.somontj.domain.remote.CoordinatesRemote

/** A district of a city; cityId and serverOrder are set when it is stored. */
@Entity(tableName = "DistrictEntity")
data class DistrictRemote(
    @PrimaryKey @ColumnInfo(name = "code") val id: Int,
    val name: String?,
    val slug: String?,
    val codes: List<String>?,
    val coordinates: CoordinatesRemote?,
    @SerializedName("city") @ColumnInfo(name = "city") var cityId: Int = 0,
    var serverOrder: Int = 0
)

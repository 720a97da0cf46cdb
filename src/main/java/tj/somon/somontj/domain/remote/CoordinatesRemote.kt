/*
 * Holds a latitude and longitude pair read from JSON, each defaulting to 0.0.
 */
package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName

data class CoordinatesRemote(
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("longitude")
    val longitude: Double = 0.0
)

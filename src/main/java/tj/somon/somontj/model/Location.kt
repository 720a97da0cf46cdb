/*
 * Groups a map centre with the selectable search radii and the preselected radius, each nullable
 * when the response omits it.
 */
package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName
import tj.somon.somontj.retrofit.response.LocationArea

data class Location(
    @SerializedName("center") val center: LocationArea? = null,
    @SerializedName("radii") val radiuses: List<LocationRadius>? = null,
    @SerializedName("default_radius") val defaultRadius: LocationRadius? = null
)

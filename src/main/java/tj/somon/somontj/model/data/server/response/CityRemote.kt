package tj.somon.somontj.model.data.server.response

import tj.somon.somontj.domain.remote.CoordinatesRemote

/** A city from the server; serverOrder keeps its place in the server's list when stored. */
data class CityRemote(
    val id: Int,
    val name: String?,
    val slug: String?,
    val coordinates: CoordinatesRemote?,
    val districts: List<DistrictRemote>?,
    var serverOrder: Int = 0
)

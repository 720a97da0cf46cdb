package tj.somon.somontj.retrofit.response

/** A polygon drawn on the listing map, as the server's string form. */
data class MapPolygon(val polygon: String)

package tj.somon.somontj.retrofit.response

/** A list answer of the server; the cities endpoints put their list under "cities" as well. */
data class CollectionResponse<T>(
    val count: Int = 0,
    val results: List<T> = emptyList(),
    val cities: List<T> = results
)

/*
 * Models one page of saved searches: a total count, next and previous values, and that page's
 * results.
 */
package tj.somon.somontj.domain.favorites.searches

import com.google.gson.annotations.SerializedName

/**
 * In Kotlin calls, results defaults to an empty list when it is not passed.
 */
data class SavedSearchResponse(
        @SerializedName("count")
        val count: Int,
        @SerializedName("next")
        val next: String?,
        @SerializedName("previous")
        val previous: String?,
        @SerializedName("results")
        val results: List<SavedSearchModel> = emptyList()
)

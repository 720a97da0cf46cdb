/*
 * Wraps a page of cities parsed by Gson as a private count and a private nullable results list,
 * which equals, hashCode and toString compare and print.
 */
package tj.somon.somontj.model.data.server.response

import com.google.gson.annotations.SerializedName

class CityDataRemote {
    @SerializedName("count")
    private var count: Int = 0
    @SerializedName("results")
    private var results: List<CityRemote>? = null


    override fun toString(): String {
        return "CityDataRemote(count=$count, results=$results)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CityDataRemote) return false

        if (count != other.count) return false
        if (results != other.results) return false

        return true
    }

    override fun hashCode(): Int {
        // A null results list adds 0, so a count of 3 with null results hashes to 31*3 = 93.
        var result = count
        result = 31 * result + (results?.hashCode() ?: 0)
        return result
    }
}

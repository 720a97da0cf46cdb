/*
 * Describes one selectable search radius by size and display name, which only Gson can set.
 * Equality and hashing compare those two values.
 */
package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName

class LocationRadius {

    @SerializedName("size")
    var size: Int? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationRadius) return false

        if (size != other.size) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // Nulls hash as 0, consistent with equals treating two nulls as equal.
        var result = size?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "LocationRadius(size=$size, name=$name)"
}

package tj.somon.somontj.retrofit.response

import java.io.Serializable

/**
 * Holds one switchable notification option with an id, a title and a disabled flag. Equality and
 * hashing both use all three values, so it works in lists and sets.
 */
class SettingItem(
    val id: Int,
    val title: String,
    val isDisabled: Boolean
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (isDisabled != other.isDisabled) return false

        return true
    }

    /**
     * Starts from the id and mixes in the title and flag using the factor 31.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + isDisabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "SettingItem(id=$id, title=$title, isDisabled=$isDisabled)"
    }

}

/*
 * Pairs a media type with a chosen source, and builds its text, hash and equality from those two
 * fields.
 */
package tj.somon.somontj.presentation.createadvert.photo.picker

import java.io.Serializable

class SourceResult(
    private val type: SourceType,
    private val item: SourceItem,
) : Serializable {

    override fun toString() = "SourceResult(type=$type, item=$item)"

    /**
     * Hashes the same two fields that equals compares.
     */
    override fun hashCode() = type.hashCode() * 31 + item.hashCode()

    /**
     * Two results are equal exactly when their types and items match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceResult) return false

        return this.type == other.type &&
            this.item == other.item
    }
}

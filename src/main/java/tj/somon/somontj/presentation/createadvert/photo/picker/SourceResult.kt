package tj.somon.somontj.presentation.createadvert.photo.picker

import java.io.Serializable

class SourceResult : Serializable {

    private lateinit var item: SourceItem
    private lateinit var type: SourceType

    override fun toString() = "SourceResult(type=$type, item=$item)"

    /**
     * Hashes the same two fields that equals compares. Calling it before both lateinit fields are
     * set throws.
     */
    override fun hashCode() = type.hashCode() * 31 + item.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceResult) return false

        return this.type == other.type &&
            this.item == other.item
    }
}

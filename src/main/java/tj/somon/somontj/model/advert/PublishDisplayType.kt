/*
 * Maps a numeric id to its display type, returning HIDE when no entry's id matches.
 */
package tj.somon.somontj.model.advert

enum class PublishDisplayType(val id: Int) {
    DISPLAY(1), HIDE(2), EXTEND(3);

    companion object {
        fun getType(id: Int): PublishDisplayType {
            return values().firstOrNull { item ->
                item.id == id
            } ?: HIDE
        }
    }
}

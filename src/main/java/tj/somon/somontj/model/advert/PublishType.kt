/*
 * Maps a type string to its publish type by exact, case-sensitive match, returning NO_CHANGE for
 * any unknown string.
 */
package tj.somon.somontj.model.advert

enum class PublishType(val type: String) {
    TOP("top"), PREMIUM("premium"), ADD("add"), FREE("free"), NO_CHANGE("no_change");

    companion object {
        fun getType(type: String): PublishType {
            return values().firstOrNull { item ->
                item.type == type
            } ?: NO_CHANGE
        }
    }
}

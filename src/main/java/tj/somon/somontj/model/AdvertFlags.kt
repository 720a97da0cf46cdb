/*
 * Advert feature toggles, each on when its server key appears in a flag list.
 */
package tj.somon.somontj.model

enum class AdvertFlags(private val key: String) {
    ASK_WIRE_ANALYTICS("askwire_statistics"),
    ASK_WIRE_SIMILAR_DEALS("askwire_similar_transactions");

    fun isEnable(flags: List<String>): Boolean = key in flags
}

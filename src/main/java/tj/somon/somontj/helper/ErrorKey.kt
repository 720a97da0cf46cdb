/*
 * Error categories keyed by server strings, where lookup scans every constant and returns UNKNOWN
 * when no key matches instead of throwing.
 */
package tj.somon.somontj.helper

enum class ErrorKey(private val key: String) {
    UNKNOWN("unknown"),
    TRANSACTION("transaction"),
    CODE("code"),
    PHONE("phone");

    companion object {

        fun valueByKey(key: String): ErrorKey {
            ErrorKey.values().forEach {
                if (it.key == key) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}

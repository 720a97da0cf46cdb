/*
 * Parses the string as an Int, or returns default (-1) on failure.
 */
@file:JvmName("PushListenerServiceKt")

package tj.somon.somontj.cloudMessaging

fun String.safeToInt(default: Int = -1): Int {
    return try {
        this.toInt()
    } catch (throwable: Throwable) {
        default
    }
}

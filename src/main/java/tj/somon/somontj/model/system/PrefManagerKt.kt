/*
 * Declares preference key names as constants; JvmMultifileClass merges this file with any others
 * that share the PrefManagerKt JVM name into one facade class.
 */
@file:JvmName("PrefManagerKt")
@file:JvmMultifileClass

package tj.somon.somontj.model.system

internal const val PREF_ALLOW_TOKEN_SEND = "allowTokenSending"
internal const val PREF_SENT_TOKEN_TO_SERVER = "sentTokenToServer"

internal const val KEY_EXCHANGE = "com.syverix.uneguimn.key_exchange"
internal const val FIRST_LAUNCH = "com.syverix.uneguimn.first_launch"
internal const val DEVICE_INFO = "com.syverix.uneguimn.device_info"
/**
 * These keys are private, so only code in this file can use them, unlike the internal keys above.
 */
private const val FAILED_PURCHASES_KEY = "com.syverix.uneguimn.failed_purchases_key"
private const val FAILED_PURCHASES_PREF_KEY = "com.syverix.uneguimn.failed_purchases_pref_key"

/*
 * Classifies a link string by the first entry, in declaration order, whose value occurs in it.
 * When no value matches, a link with any path segment is CATEGORIES and one with none is MAIN.
 */
package tj.somon.somontj.deeplink

import android.net.Uri

enum class ProcessDeepLinkType(val value: String) {
    MAIN(" "),
    CATEGORIES(" "),
    ADVERT("/adv/"),
    WALLET("/wallet-fill-up/"),
    SETTINGS("/settings/"),
    CHATS("/messenger/"),
    PAYMENTS("/payments/"),
    FAVORITE_SEARCHES("/fav_searches/"),
    FAVORITE("/favorites/"),
    NEW_BUILDING("/new-buildings/"),
    PROFILE("/profile/");


    companion object {
        fun parseDeepLinkType(deepLink: String): ProcessDeepLinkType {
            // The first match wins, so a link containing both "/adv/" and "/profile/" is ADVERT.
            // MAIN comes first with value " ", so any link containing a space matches MAIN.
            ProcessDeepLinkType.entries.find { deepLink.contains(it.value) }?.let { return it }
            return recognizeCategoryDeepLink(deepLink)
        }

        private fun recognizeCategoryDeepLink(deepLink: String): ProcessDeepLinkType {
            return try {
                val uri = Uri.parse(deepLink)
                val segments = uri.pathSegments
                // хотя бы один сегмент — CATEGORIES, иначе — MAIN
                if (segments.size >= 1) CATEGORIES else MAIN
            } catch (e: Throwable) {
                MAIN
            }
        }
    }
}

/*
 * Routes an incoming link and finishes at once. Links with query parameters go to
 * parseLinkWithQueryParams. A link without them opens in a browser when its path has an excluded
 * segment or the DeepLinkDelegate does not support it. Every other link is dispatched through the
 * delegate. An intent with no data opens the start screen.
 */
package tj.somon.somontj.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import tj.somon.somontj.AppActivity

class DeepLinkActivity : Activity() {
    /**
     * Replaces the stored intent so that later reads of intent see the newest link.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val deepLinkDelegate = DeepLinkDelegate(AppDeepLinkModuleRegistry())

        // если ссылки нет или делегат вернул null — открываем стартовый экран
        intent.data?.let { uri ->
            if (with(uri.queryParameterNames) { isNotEmpty() })
                parseLinkWithQueryParams(uri, deepLinkDelegate)
            else {
                // Any path segment that is also in EXCLUDE_PATHS sends the link to the browser,
                // even when the delegate supports it.
                with(uri.pathSegments intersect EXCLUDE_PATHS) {
                    if (isNotEmpty()) {
                        openInBrowser(uri)
                    } else {
                        if (deepLinkDelegate.supportsUri(uri.toString())) {
                            deepLinkDelegate.dispatchFrom(this@DeepLinkActivity, intent)
                        } else {
                            openInBrowser(uri)
                        }
                    }
                }
            }
        } ?: startActivity(AppActivity.startIntent(this))

        // Reached on every branch, so this activity never stays on screen.
        finish()
    }

    private fun parseLinkWithQueryParams(uri: Uri, deepLinkDelegate: DeepLinkDelegate) {
        if (uri.queryParameterNames.contains("playmarket")) {
            uri.getQueryParameter("event")
            val updatedDeeplink = uri.toString()
                .replace("?${uri.query.orEmpty()}", "")

            if (deepLinkDelegate.supportsUri(updatedDeeplink)) {
                val deeplinkIntent = intent
                deeplinkIntent.data = Uri.parse(updatedDeeplink)
                deepLinkDelegate.dispatchFrom(this@DeepLinkActivity, deeplinkIntent)
            } else {
                openInBrowser(uri)
            }
        } else {
            openInBrowser(uri)
        }
    }

    /**
     * Tries a fixed browser package first. If it is not installed, the package is cleared so any
     * activity that handles ACTION_VIEW can open the link.
     */
    private fun openInBrowser(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setPackage("com.android.chrome")
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            intent.setPackage(null)
            startActivity(intent)
        }
    }
}

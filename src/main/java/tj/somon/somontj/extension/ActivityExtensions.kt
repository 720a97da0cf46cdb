/*
 * Extension functions on Activity for window layout under the system bars, the in-app review flow,
 * a dialog that leads to the app's settings page, and opening URLs in a browser. The functions
 * share no state. Each URL opener catches any exception from parsing or launching and shows a
 * short toast with the error text and the URL instead.
 */
package tj.somon.somontj.extension

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Browser
import android.provider.Settings
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.google.android.play.core.review.ReviewManagerFactory
import com.syverix.uneguimn.R

/**
 * When transparent is true, the window may draw under the system bars, using
 * setDecorFitsSystemWindows on API 30 (R) and above and FLAG_LAYOUT_NO_LIMITS below that. When
 * false, the same setting is undone. A null window leaves this doing nothing.
 */
fun Activity.transparentStatusBar(transparent: Boolean) {
    window?.let { window ->
        if (transparent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
            } else {
                @Suppress("DEPRECATION")
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(true)
            } else {
                @Suppress("DEPRECATION")
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
        }
    }
}

/**
 * A null receiver does nothing. The review flow launches only after the request task succeeds, and
 * a failed request is dropped without any message.
 */
fun Activity?.launchReviewFlow() {
    this?.let {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                manager.launchReviewFlow(this, task.result)
            }
        }
    }
}

fun Activity.showPermissionRationalDialog(positiveClick: (intent: Intent) -> Unit) {
    AlertDialog.Builder(this)
        .setMessage(getString(R.string.gallery_permission_rational_title))
        .setPositiveButton(
            getString(R.string.gallery_permission_rational_btn_text)
        ) { _, _ ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.fromParts("package", "com.syverix.uneguimn", null)
            }
            positiveClick(intent)
        }.create().show()
}

fun Activity.openBrowser(url: String?) {
    try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
        startActivity(intent)
    } catch (error: Exception) {
        Toast.makeText(
            this,
            getString(R.string.chat_message_web_url_open_error) + url,
            Toast.LENGTH_SHORT
        ).show()
    }
}

fun Activity.openDeeplinkInBrowser(url: String?) {
    try {
        val selectorIntent = Intent.makeMainSelectorActivity(
            Intent.ACTION_MAIN,
            Intent.CATEGORY_APP_BROWSER
        ).apply {
            data = Uri.parse(url)
        }
        startActivity(selectorIntent)
        // This activity finishes only after the browser has started. If starting throws, the
        // activity stays open and the toast shows instead.
        finish()
    } catch (error: Exception) {
        Toast.makeText(
            this,
            getString(R.string.chat_message_web_url_open_error) + " " + url,
            Toast.LENGTH_SHORT
        ).show()
    }
}

fun Activity.openBrowser(
    launcher: ActivityResultLauncher<Intent>? = null,
    url: String?,
    params: Map<String, String> = mapOf()
) {
    try {
        val extraHeaders = Bundle().apply {
            // Each params entry becomes one HTTP header passed to the browser through
            // Browser.EXTRA_HEADERS.
            params.forEach { entry -> putString(entry.key, entry.value) }
        }
        // With a null launcher nothing starts and no toast shows, although the header bundle is
        // still built.
        launcher?.let {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                putExtra(Browser.EXTRA_HEADERS, extraHeaders)
            }
            launcher.launch(intent)
        }
    } catch (error: Exception) {
        Toast.makeText(
            this,
            getString(R.string.chat_message_web_url_open_error) + url,
            Toast.LENGTH_SHORT
        ).show()
    }
}

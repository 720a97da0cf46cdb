// Stand-in for the maker's com.universal.view helpers (private module, written from the app's callers):
// opening a link in the browser and padding a view by the system bars.
package com.universal.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import timber.log.Timber

/** Opens [url] with the app that handles ACTION_VIEW for it; a blank url or no such app does nothing. */
fun Context.openBrowser(url: String?) {
    if (url.isNullOrBlank()) return
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            if (this@openBrowser !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    } catch (e: ActivityNotFoundException) {
        Timber.w(e, "No app opens %s", url)
    }
}

fun Fragment.openBrowser(url: String?) {
    context?.openBrowser(url)
}

/** Adds the status bar height to the view's own top padding, each time insets are applied. */
fun View.addSystemTopPadding() = addSystemPadding(top = true)

/** Adds the navigation bar height to the view's own bottom padding, each time insets are applied. */
fun View.addSystemBottomPadding() = addSystemPadding(top = false)

private fun View.addSystemPadding(top: Boolean) {
    val start = if (top) paddingTop else paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (top) view.setPadding(view.paddingLeft, start + bars.top, view.paddingRight, view.paddingBottom)
        else view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, start + bars.bottom)
        insets
    }
    if (isAttachedToWindow) ViewCompat.requestApplyInsets(this)
    else addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
            ViewCompat.requestApplyInsets(v)
        }

        override fun onViewDetachedFromWindow(v: View) = Unit
    })
}

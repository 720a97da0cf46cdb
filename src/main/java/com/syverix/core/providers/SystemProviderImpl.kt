/*
 * Starts system intents from an injected Context, adding FLAG_ACTIVITY_NEW_TASK to each, which a
 * non-activity context needs to start an activity. Failures to open a link, dial or send email
 * show a toast instead of crashing. WhatsApp requests go to the app when it is installed, choosing
 * a direct link or a phone chat link by prefix, and otherwise open its store page.
 */
package com.syverix.core.providers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import com.syverix.uneguimn.R
import javax.inject.Inject

class SystemProviderImpl @Inject constructor(
    private val context: Context,
) : SystemProvider {


    override fun openUrl(url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply { flags = FLAG_ACTIVITY_NEW_TASK })
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, R.string.not_open_url, Toast.LENGTH_SHORT).show()
        }
    }

    override fun openUrlInApp(url: String) {
        try {
            // Custom Tabs show the page in a browser tab over the app; any exception, not only a
            // missing handler, falls back to the toast.
            CustomTabsIntent.Builder().build().also {
                it.intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                it.launchUrl(context, url.toUri())
            }
        } catch (ex: Exception) {
            Toast.makeText(context, R.string.not_open_url, Toast.LENGTH_SHORT).show()
        }
    }

    override fun handleWhatsappClick(whatsapp: String) {
        try {
            if (context.isWhatsappInstalled) {
                val url = whatsapp
                // Values starting with https are opened as given, e.g. a bot link; anything else
                // is taken as a phone number and put into an api.whatsapp.com send URL.
                if (url.startsWith("https")) {
                    handleWhatsappBotClick(url)
                } else {
                    handleWhatsappPhoneClick(url)
                }
            } else {
                context.tryOpenWhatsappInMarket()
            }
        } catch (ignore: Exception) {
            // Any failure while launching WhatsApp sends the user to its store page instead.
            context.tryOpenWhatsappInMarket()
        }
    }

    private fun handleWhatsappPhoneClick(phone: String) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW, "https://api.whatsapp.com/send?phone=$phone".toUri()
            ).apply { flags = FLAG_ACTIVITY_NEW_TASK })
    }

    private fun handleWhatsappBotClick(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()).apply { flags = FLAG_ACTIVITY_NEW_TASK })
    }

    private fun Context.tryOpenWhatsappInMarket() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=com.whatsapp".toUri()).apply { flags = FLAG_ACTIVITY_NEW_TASK })
        } catch (ex: ActivityNotFoundException) {
            // Used when no app handles the market scheme, so the store page opens on the web.
            startActivity(Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.whatsapp".toUri()).apply { flags = FLAG_ACTIVITY_NEW_TASK })
        }
    }

    private val Context.isWhatsappInstalled: Boolean
        get() = try {
            // Installation is signaled by this lookup not throwing; the result is not used.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
            true
        } catch (ex: PackageManager.NameNotFoundException) {
            false
        }

    override fun handleCallToPhone(phone: String) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            val uri ="tel:$phone".toUri()
            context.startActivity(
                Intent(Intent.ACTION_DIAL, uri).apply { flags = FLAG_ACTIVITY_NEW_TASK }
            )
        } catch (e: Exception) {
            Toast.makeText(context, R.string.error_call_phone, Toast.LENGTH_SHORT).show()
        }
    }

    override fun sendEmail(recipient: String, subject: String?, text: String?) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            data = Uri.parse("mailto:")
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
        }

        // Subject and body extras are added only when given, so null leaves them out.
        subject?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
        text?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }

        try {
            // The chooser makes the user pick a mail app, with a localized title.
            context.startActivity(
                Intent.createChooser(intent, context.getString(R.string.email_chooser))
                    .apply { flags = FLAG_ACTIVITY_NEW_TASK }
            )
        } catch (ex: Exception) {
            Toast.makeText(context, R.string.error_email, Toast.LENGTH_LONG).show()
        }
    }
}

/*
 * Asks the user once for consent to personalized ads and passes the answer to the Yandex Mobile
 * Ads SDK. show reads private shared preferences and displays the dialog if no answer is stored,
 * otherwise it reapplies the stored consent. Accept and decline both store the answer and mark the
 * dialog as shown.
 */
package tj.somon.somontj.helper

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.syverix.uneguimn.R
import com.universal.view.openBrowser
import com.yandex.mobile.ads.common.MobileAds

class YandexGDPRDialog : DialogFragment() {
    companion object {
        private const val GDPR_PREFS = "gdpr"
        private const val DIALOG_SHOWN_KEY = "DIALOG_SHOWN_KEY"
        private const val USER_CONSENT_KEY = "USER_CONSENT_KEY"

        fun show(activity: AppCompatActivity) {
            val prefs = activity.getSharedPreferences(GDPR_PREFS, Context.MODE_PRIVATE)
            val dialogShown = prefs.getBoolean(DIALOG_SHOWN_KEY, false)

            // Until accept or decline is pressed, the dialog appears on every call, because the
            // About button closes it without saving anything.
            if (!dialogShown) {
                YandexGDPRDialog().show(activity.supportFragmentManager, "yandex_GDPR_dialog")
            } else {
                // Each later call passes the stored answer to the SDK again.
                val userConsent = prefs.getBoolean(USER_CONSENT_KEY, false)
                MobileAds.setUserConsent(userConsent)
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.gdpr_dialog_title)
            .setMessage(R.string.gdpr_dialog_message)
            .setPositiveButton(R.string.gdpr_dialog_accept) { _, _ ->
                onButtonClicked(requireContext(), true)
            }
            .setNeutralButton(R.string.gdpr_dialog_about) { _, _ ->
                openBrowser("https://yandex.com/legal/confidential/")
            }
            .setNegativeButton(R.string.gdpr_dialog_decline) { _, _ ->
                onButtonClicked(requireContext(), false)
            }
            .create()
    }

    /**
     * Both keys go in one edit, so a saved answer always comes with the shown flag. apply writes
     * in the background, while the SDK is updated at once.
     */
    private fun onButtonClicked(context: Context, userConsent: Boolean) {
        context.getSharedPreferences(GDPR_PREFS, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(USER_CONSENT_KEY, userConsent)
            .putBoolean(DIALOG_SHOWN_KEY, true)
            .apply()
        MobileAds.setUserConsent(userConsent)
    }
}

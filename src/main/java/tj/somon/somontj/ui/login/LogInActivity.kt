/*
 * Hosts the login screens and loads the server settings they depend on. On creation it shows or
 * hides the progress view from the view model's loader flag, requests the settings, and posts
 * one-time codes from local broadcasts into the view model. Loaded settings are copied into the
 * view model, and a failed load offers retry or cancel dialogs. The result sent back to the caller
 * repeats one identifying extra from the starting intent: OK from closeLogin, CANCELED from back
 * navigation.
 */
package tj.somon.somontj.ui.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.cyteto.mobile.sdk.im.IMService
import com.syverix.uneguimn.R

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.databinding.ActivityLogInBinding
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.retrofit.response.ApiSetting
import tj.somon.somontj.ui.login.viewmodel.LogInViewModel
import tj.somon.somontj.utils.AppSettings
import tj.somon.somontj.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class LogInActivity : Hilt_LogInActivity(), LoginActions {

    companion object {
        @JvmStatic
        fun getStartIntent(aContext: Context): Intent {
            return Intent(aContext, LogInActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        @JvmStatic
        fun getStartIntent(context: Context, adItemId: Int): Intent {
            return Intent(context, LogInActivity::class.java)
                .putExtra("EXTRA_AD_ITEM_IDS", adItemId)
        }
    }

    private var binding: ActivityLogInBinding? = null

    @Inject
    lateinit var settingsInteractor: SettingsInteractor

    private var smsListening = false

    private val viewModel: LogInViewModel by viewModels()

    /**
     * Registered in onCreate and unregistered in onDestroy, so codes reach the view model only
     * while this activity exists; a broadcast without the extra posts null.
     */
    private val oneTimeCodeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.autoSMSCode.postValue(intent.getStringExtra("one_time_code"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogInBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // requestSettings drives this flag: true on subscribe, false when the request ends by
        // success or error.
        viewModel.loader.observe(this) { isLoading: Boolean ->
            binding?.progress?.loader?.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        requestSettings()

        LocalBroadcastManager.getInstance(this).registerReceiver(oneTimeCodeReceiver,
            IntentFilter("com.syverix.uneguimn.one_time_code_action")
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Also passes each result to IMService.Factory's handler.
        IMService.Factory.onActivityResult(requestCode, resultCode, data)
    }


    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(oneTimeCodeReceiver)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up navigation goes through onBackPressed, so it also sets RESULT_CANCELED before
            // finishing.
            onBackPressed()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives it.
        applyResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun closeLogin() {
        applyResult(RESULT_OK)
        finish()
    }

    /**
     * Copies at most one extra from the starting intent, checked in this order: ad id, push
     * target, login request code. For example, an intent holding both EXTRA_AD_ITEM_IDS 42 and
     * LOGIN_REQUEST_CODE_KEY returns only 42. If none of them is present, the result Intent is
     * empty.
     */
    private fun applyResult(resultCode: Int) {
        val result = Intent()
        when {
            intent.hasExtra("EXTRA_AD_ITEM_IDS") -> {
                result.putExtra(
                    "EXTRA_AD_ITEM_IDS",
                    intent.getIntExtra("EXTRA_AD_ITEM_IDS", -1)
                )
            }
            intent.hasExtra("PUSH_TARGET_DATA_KEY") -> {
                result.putExtra(
                    "PUSH_TARGET_DATA_KEY",
                    intent.getStringExtra("PUSH_TARGET_DATA_KEY")
                )
            }
            intent.hasExtra("LOGIN_REQUEST_CODE_KEY") -> {
                result.putExtra(
                    "LOGIN_REQUEST_CODE_KEY",
                    intent.getIntExtra("LOGIN_REQUEST_CODE_KEY", -1)
                )
            }
        }
        setResult(resultCode, result)
    }

    private fun requestSettings() {
        // The subscription goes to disposeOnDestroy; the retry dialogs call this method again,
        // which starts a new request each time.
        disposeOnDestroy(
            settingsInteractor.apiSettings(true)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewModel.loader.postValue(true) }
                .doFinally { viewModel.loader.postValue(false) }
                .subscribe({ setting: ApiSetting ->
                    proceedLoadedSettings(setting)
                }) { e: Throwable ->
                    ErrorHandling.handleHttpError(e)
                    when {
                        // Server errors get a dialog with a title, and other failures get a
                        // generic one; in both, retry requests again and cancel finishes the
                        // activity.
                        ErrorHandling.isHttpError500(e) -> {
                            showError500RetryDialog()
                        }
                        ErrorHandling.isHttpError504(e) -> {
                            // No dialog on gateway timeout
                        }
                        else -> {
                            showRepeatLoadSettingsDialog()
                        }
                    }
                }
        )
    }

    private fun showError500RetryDialog() {
        val dialogTitle = getString(
            R.string.dialog_server_error_title, getString(R.string.app_name))
        AlertDialogFactory.createDialog(
            this,
            dialogTitle,
            getString(R.string.dialog_server_error_description),
            (getString(R.string.retry)),
            { dialog: DialogInterface, _: Int -> dialog.dismiss()
                requestSettings()
            },
            getString(R.string.cancel),
            { dialog: DialogInterface, _: Int -> dialog.dismiss()
                finish()
            }
        ) {
        }
    }

    private fun showRepeatLoadSettingsDialog() {
        AlertDialogFactory.createDialog(
            this,
            getString(R.string.login_activity_settings_requests_error),
            getString(R.string.retry),
            { dialog: DialogInterface, _: Int -> dialog.dismiss()
                requestSettings()
            },
            getString(R.string.cancel),
            { dialog: DialogInterface, _: Int -> dialog.dismiss()
                finish()
            }
        ) {
        }
    }

    /**
     * Missing optional fields fall back to defaults: authType and the support phone are left
     * unchanged when absent or empty, phone formats become an empty map, and PIN permission
     * becomes false. Prefixes are taken from the countries in the same order, so index i in both
     * lists refers to one country.
     */
    private fun proceedLoadedSettings(setting: ApiSetting) {
        if (setting.authType != null) {
            viewModel.authTypes = setting.authType
        }
        val supportPhone = setting.authSupportPhone
        if (supportPhone != null && supportPhone.isNotEmpty()) {
            viewModel.authSupportPhone.postValue(setting.authSupportPhone)
        }
        // Missing countries become an empty list, so prefixes and countries are always posted.
        val countries = setting.countries?.map { it.toDomain() } ?: emptyList()
        viewModel.phoneFormats = setting.phoneFormats ?: emptyMap()
        viewModel.phonePrefixes.postValue(countries.map { it.phonePrefix })
        // These plain fields are assigned before countries is posted, and postValue delivers later
        // on the main thread, so observers of countries see them already set.
        viewModel.allowPinCode = setting.isAllowPinCode ?: false
        viewModel.pinCodeLength = setting.pinCodeLength
        viewModel.countries.postValue(countries)
        AppSettings.setCarcheckPrice(setting.carcheckRequestPrice)
    }

    override fun startSMSListening() {
        // SmsRetriever listens for one matching message; stopSMSListening only clears this flag
        // and makes no call to the retriever.
        smsListening = true
        SmsRetriever.getClient(this).startSmsRetriever()
    }

    override fun stopSMSListening() {
        smsListening = false
    }
}

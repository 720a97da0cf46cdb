/*
 * Single activity that hosts the fragment screens and decides the first one. onCreate starts the
 * app once, unless the activity is being recreated, letting a push or a site link in the intent
 * choose the start; onNewIntent routes later pushes and links without starting again. The
 * navigator is attached from onResumeFragments to onPause, and system messages are shown from
 * onStart to onStop.
 */
package tj.somon.somontj

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.airbnb.deeplinkdispatch.DeepLink
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.syverix.core.provideAction
import com.syverix.presentation.Action
import com.syverix.presentation.AppViewModel
import com.syverix.presentation.emongolia.EmongoliaAuthSheetFragment
import com.universal.view.openBrowser
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import tj.somon.somontj.databinding.LayoutContainerBinding
import tj.somon.somontj.deeplink.DeepLinkProcessor
import tj.somon.somontj.deeplink.ProcessDeepLinkType
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.domain.settings.repository.remote.RemoteSettingsRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.model.system.message.SystemMessageNotifier
import tj.somon.somontj.model.system.message.SystemMessageType
import tj.somon.somontj.presentation.AppLauncher
import tj.somon.somontj.presentation.pay.PublishAdvertActivity
import tj.somon.somontj.presentation.pay.PublishScreenOpenSource
import tj.somon.somontj.push.PushProcessor
import tj.somon.somontj.ui.global.BaseFragment
import tj.somon.somontj.ui.login.LogInActivity
import javax.inject.Inject

/**
 * The launcher and the host of the app's screens: the Cicerone navigator works on its container
 * while the activity is resumed. A fresh start goes through the splash screen, or where a push
 * message or a site link says.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class AppActivity : Hilt_AppActivity() {

    @Inject
    lateinit var navigationHolder: NavigatorHolder

    @Inject
    lateinit var appLauncher: AppLauncher

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    @Inject
    lateinit var prefManager: PrefManager

    @Inject
    lateinit var pushProcessor: PushProcessor

    @Inject
    lateinit var deepLinkProcessor: DeepLinkProcessor

    @Inject
    lateinit var settingsInteractor: SettingsInteractor

    @Inject
    lateinit var schedulers: SchedulersProvider

    @Inject
    lateinit var settingsRepository: RemoteSettingsRepository

    @Inject
    lateinit var factory: AppViewModel.Factory

    private val navigator = AppNavigator(this, R.id.container)

    /**
     * The factory is read only on first access, which comes after super.onCreate, once Hilt has
     * injected it.
     */
    private val viewModel: AppViewModel by viewModels { viewModelFactory { initializer { factory.create() } } }

    private var messages: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutContainerBinding.inflate(layoutInflater).root)

        // A push or a site link names the first screen itself, so the app starts once: on its
        // screen, or on the splash screen when it opens none of its own.
        if (savedInstanceState == null && !handlePush(intent) { appLauncher.startApp() } &&
            !handleDeepLink(intent) { appLauncher.startApp() }
        ) {
            // Reached only when neither handler returned true, for example an ordinary launcher
            // start. Because && stops early, an intent with a push is never checked for a link.
            appLauncher.startApp()
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.provideAction().collect { action ->
                    if (action is Action.OpenEmongoliaAuth) {
                        EmongoliaAuthSheetFragment.getInstance().show(supportFragmentManager, EMONGOLIA_AUTH_TAG)
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent from here on.
        setIntent(intent)
        // The app is already running, so both start actions are empty; || checks for a link only
        // when the intent has no push.
        handlePush(intent) {} || handleDeepLink(intent) {}
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Cicerone holds commands while no navigator is set and runs them once this one is
        // attached, so screens change only while fragments are resumed.
        navigationHolder.setNavigator(navigator)
    }

    override fun onStart() {
        super.onStart()
        // A new subscription each start; the messages go to the main thread because toasts and
        // dialogs need it.
        messages = systemMessageNotifier.notifier
            .observeOn(schedulers.ui())
            .subscribe {
                if (it.type == SystemMessageType.TOAST) {
                    Toast.makeText(this, it.text, Toast.LENGTH_LONG).show()
                } else {
                    AlertDialog.Builder(this).setMessage(it.text).setPositiveButton(android.R.string.ok, null).show()
                }
            }
    }

    override fun onStop() {
        // Disposing here pairs with the subscribe in onStart, so a stop and start never leaves two
        // subscriptions.
        messages?.dispose()
        super.onStop()
    }

    override fun onPause() {
        navigationHolder.removeNavigator()
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val current = supportFragmentManager.findFragmentById(R.id.container)
        // A BaseFragment gets the back press instead of the default handling, and the activity
        // does not fall back for it; any other fragment, or none, gets the default handling.
        if (current is BaseFragment) current.onBackPressed() else super.onBackPressed()
    }

    /**
     * A push message names its target in the "push" extra; PushProcessor routes it. Where the
     * target leads to another activity instead of a screen here, [start] runs first. Returns
     * false when the intent carries no push.
     */
    private fun handlePush(intent: Intent?, start: () -> Unit): Boolean {
        // A missing intent or extra returns false. The extra is removed so a later pass over the
        // same Intent object finds no push.
        val target = intent?.getStringExtra(EXTRA_PUSH) ?: return false
        intent.removeExtra(EXTRA_PUSH)
        // PushProcessor chooses which of the three actions runs; each calls start before leaving,
        // so a fresh start still gets its first screen under the login screen, the publish screen
        // or the error toast.
        pushProcessor.processPushNotification(
            target,
            processLogin = { start(); startActivity(LogInActivity.getStartIntent(this)) },
            processingPublishSuccess = { adId ->
                start()
                startActivity(PublishAdvertActivity.createIntent(this, adId, PublishScreenOpenSource.PUSH))
            },
            processingPublishError = {
                start()
                Toast.makeText(this, R.string.common_error_description, Toast.LENGTH_LONG).show()
            },
            manager = supportFragmentManager
        )
        return true
    }

    /**
     * A site link that DeepLinkActivity dispatched comes with DeepLinkDispatch's extras (the link,
     * and the template's parameters such as the advert's "id"); DeepLinkProcessor routes it. A link
     * that the app can't show opens in the browser. Returns false when the intent carries no link.
     */
    private fun handleDeepLink(intent: Intent?, start: () -> Unit): Boolean {
        if (intent?.getBooleanExtra(DeepLink.IS_DEEP_LINK, false) != true) return false
        intent.removeExtra(DeepLink.IS_DEEP_LINK)
        val deepLink = intent.extras ?: Bundle()
        val uri = deepLink.getString(DeepLink.URI).orEmpty()
        // start runs before the browser so that, on a fresh start, the app's first screen is
        // opened before the browser.
        val inBrowser = { start(); openBrowser(uri) }
        when (ProcessDeepLinkType.parseDeepLinkType(uri)) {
            // Success opens the advert's activity, a temporary state only starts the app, and
            // failure opens the link in the browser.
            ProcessDeepLinkType.ADVERT -> deepLinkProcessor.processAdvertDeepLink(
                deepLink,
                onCheckAdvertSuccess = { advertId -> start(); startActivity(Screens.Ad(advertId).createIntent(this)) },
                onCheckAdvertTemp = start,
                onCheckAdvertFail = inBrowser
            )
            // The list branch calls startApp(0) itself rather than start, so it starts the app
            // even from onNewIntent, where start does nothing.
            ProcessDeepLinkType.NEW_BUILDING -> deepLinkProcessor.processNewBuildingProjectDeeplink(
                deepLink,
                onNewBuildingFailureLoading = inBrowser,
                openNewBuildingList = { appLauncher.startApp(0) }
            )
            // These branches pass no start action, so the start given by the caller is not run for
            // them.
            ProcessDeepLinkType.PROFILE -> deepLinkProcessor.processProfileDeeplink()
            ProcessDeepLinkType.WALLET -> deepLinkProcessor.processWalletDeepLink()
            ProcessDeepLinkType.SETTINGS -> deepLinkProcessor.processSettingsDeepLink()
            ProcessDeepLinkType.PAYMENTS -> deepLinkProcessor.processPaymentsDeepLink()
            ProcessDeepLinkType.CHATS -> deepLinkProcessor.processChatsDeepLink()
            ProcessDeepLinkType.FAVORITE -> deepLinkProcessor.processFavoriteDeepLink(false)
            ProcessDeepLinkType.FAVORITE_SEARCHES -> deepLinkProcessor.processFavoriteDeepLink(true)
            ProcessDeepLinkType.CATEGORIES -> deepLinkProcessor.processCategoryDeepLink(uri, processCategoryFail = inBrowser)
            // From onCreate this opens the splash screen; from onNewIntent it does nothing.
            ProcessDeepLinkType.MAIN -> start()
        }
        return true
    }

    companion object {
        private const val EXTRA_PUSH = "push"
        private const val EMONGOLIA_AUTH_TAG = "emongolia_auth"

        /**
         * NEW_TASK lets a non-activity context start it; CLEAR_TOP removes activities above an
         * AppActivity already in the task.
         */
        @JvmStatic
        fun startIntent(context: Context): Intent =
            Intent(context, AppActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}

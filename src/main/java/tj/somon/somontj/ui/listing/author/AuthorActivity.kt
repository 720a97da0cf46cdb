/*
 * Hosts the author listing flow in a single container view and starts it from the author data
 * carried in the launch intent. The flow is started only on a fresh create; after recreation the
 * restored fragments are kept. Each resume attaches the navigator and subscribes to system
 * messages, and each pause detaches both, so navigation commands and messages are handled only
 * while the activity is resumed. Back presses go to the BaseFragment in the container first.
 */
package tj.somon.somontj.ui.listing.author

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.UUID
import javax.inject.Inject
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.androidx.AppNavigator
import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.model.system.message.SystemMessageNotifier
import tj.somon.somontj.model.system.message.SystemMessageType
import tj.somon.somontj.R
import tj.somon.somontj.extension.BundleExtractorDelegate
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.presentation.listing.author.AuthorFlowLauncher
import tj.somon.somontj.ui.BaseActivity
import tj.somon.somontj.ui.global.BaseFragment
import tj.somon.somontj.ui.listing.AuthorData

@AndroidEntryPoint(BaseActivity::class)
class AuthorActivity : Hilt_AuthorActivity() {

    companion object {
        /**
         * Each call puts a fresh random UUID extra, so two intents for the same author still
         * differ in that extra.
         */
        fun getStartIntent(aContext: Context, authorId: Int, authorName: String): Intent {
            return Intent(aContext, AuthorActivity::class.java).apply {
                putExtra("com.syverix.uneguimn.EXTRA_AUTHOR_DATA", AuthorData(authorId, authorName))
                putExtra("com.syverix.uneguimn.EXTRA_LISTING_UUID", UUID.randomUUID().toString())
            }
        }
    }

    @Inject
    lateinit var navigationHolder: NavigatorHolder

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    @Inject
    lateinit var authorFlowLauncher: AuthorFlowLauncher

    @Inject
    lateinit var prefManager: PrefManager

    private var notifierDisposable: Disposable? = null

    /**
     * The navigator is built once, at construction, and places screens into R.id.container through
     * this activity's fragment manager.
     */
    private var navigator: Navigator =
        AppNavigator(this, R.id.container, supportFragmentManager)

    // Reads the author data from the intent extras; a value of another type is rejected
    private var authorData: AuthorData by BundleExtractorDelegate { thisRef: Activity ->
        val key = "com.syverix.uneguimn.EXTRA_AUTHOR_DATA"
        val result = thisRef.intent?.extras?.get(key)
        // A missing extra gets past this check as null and then fails the non-null cast on the
        // next step.
        if (result != null && result !is AuthorData) {
            throw ClassCastException("Property $key has different class type")
        }
        result as AuthorData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // The state bundle is null only on first creation; after recreation the fragment manager
        // restores the flow, and launching again would start it a second time.
        if (savedInstanceState == null) {
            authorFlowLauncher.startAuthorFlow(authorData)
        }
    }

    override fun onPause() {
        // The navigator is removed before super.onPause; Cicerone's holder keeps commands sent
        // while no navigator is set and replays them once one is attached.
        navigationHolder.removeNavigator()
        unsubscribeOnSystemMessages()
        super.onPause()
    }

    /**
     * This runs after the attached fragments have resumed, so the navigator and the message
     * subscription are set up only once fragment transactions can safely run.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        subscribeOnSystemMessages()
        navigationHolder.setNavigator(navigator)
    }

    private fun subscribeOnSystemMessages() {
        // Each resume stores a new subscription, and onPause disposes it, so at most one
        // subscription is live at a time.
        notifierDisposable = systemMessageNotifier.notifier
            .subscribe(Consumer { message ->
                when (message.type) {
                    SystemMessageType.ALERT -> showAlertMessage(message.text)
                    SystemMessageType.TOAST -> showToastMessage(message.text)
                    SystemMessageType.SNACK -> showSnackBarMessage(message.text)
                }
            })
    }

    private fun showAlertMessage(message: String) {
    }

    private fun showToastMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun showSnackBarMessage(message: String) {
    }

    private fun unsubscribeOnSystemMessages() {
        notifierDisposable?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Realm is closed only if it exists and is still open, so a second close is never
        // attempted here.
        if (mRealm != null && !mRealm.isClosed) {
            mRealm.close()
        }
    }

    private val currentFragment: BaseFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? BaseFragment

    override fun onBackPressed() {
        // Without a BaseFragment in the container, the default back handling runs.
        currentFragment?.onBackPressed() ?: super.onBackPressed()
    }
}

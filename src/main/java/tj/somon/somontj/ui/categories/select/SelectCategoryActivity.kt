/*
 * Hosts the category-selection flow in a single fragment container. On first creation it asks
 * CategoryFlowLauncher to start selection, passing two flags read from the intent built by
 * getStartIntent. The Cicerone navigator and the system-message subscription are both active only
 * between onResumeFragments and onPause. Messages arriving in that window are shown as alert
 * dialogs or toasts. Back presses go to the current fragment before the default handling.
 */
package tj.somon.somontj.ui.categories.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import io.reactivex.disposables.Disposable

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
import tj.somon.somontj.presentation.categoies.CategoryFlowLauncher
import tj.somon.somontj.ui.BaseActivity
import tj.somon.somontj.ui.global.BaseFragment
import tj.somon.somontj.ui.global.MessageDialogFragment

@AndroidEntryPoint(BaseActivity::class)
class SelectCategoryActivity : Hilt_SelectCategoryActivity() {

    @Inject
    lateinit var categoryFlowLauncher: CategoryFlowLauncher

    @Inject
    lateinit var navigationHolder: NavigatorHolder

    @Inject
    lateinit var prefManager: PrefManager

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    private var notifierDisposable: Disposable? = null

    /**
     * Null when the container is empty or holds a fragment that is not a BaseFragment.
     */
    private val currentFragment: BaseFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? BaseFragment

    /**
     * Created once with this activity's fragment manager, but it only receives commands after it
     * is set on the holder in onResumeFragments.
     */
    private var navigator: Navigator = AppNavigator(this, R.id.container, supportFragmentManager)

    // Reads the extra from the intent, falling back to the default when it is absent
    private var showAllCategory: Boolean by BundleExtractorDelegate { thisRef: Activity ->
        val extras = thisRef.intent?.extras
        // A missing bundle or key counts as true. A value of any other type under the key throws
        // instead of being coerced.
        val value = extras?.get(EXTRA_SHOW_ALL_CATEGORY) ?: true
        if (value !is Boolean) {
            throw ClassCastException("Property $EXTRA_SHOW_ALL_CATEGORY has different class type")
        }
        value
    }

    private var showEmptyCategory: Boolean by BundleExtractorDelegate { thisRef: Activity ->
        val extras = thisRef.intent?.extras
        // Same rules as showAllCategory, so an intent without these extras reads both flags as
        // true.
        val value = extras?.get(EXTRA_SHOW_EMPTY_CATEGORY) ?: true
        if (value !is Boolean) {
            throw ClassCastException("Property $EXTRA_SHOW_EMPTY_CATEGORY has different class type")
        }
        value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // Skipped on recreation, where the fragment manager restores the existing screens;
        // launching again would start the flow a second time.
        if (savedInstanceState == null) {
            categoryFlowLauncher.startSelectCategory(
                showAllCategory = showAllCategory,
                showEmptyCategory = showEmptyCategory
            )
        }
    }

    override fun onPause() {
        // Detaching the navigator here means navigation commands issued while paused are not
        // applied to this activity's fragments.
        navigationHolder.removeNavigator()
        unsubscribeOnSystemMessages()
        super.onPause()
    }

    /**
     * Subscription and navigator are attached only once fragments have resumed. Each call is
     * paired with the cleanup in onPause.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        subscribeOnSystemMessages()
        navigationHolder.setNavigator(navigator)
    }

    /**
     * Each resume replaces notifierDisposable with a new subscription. onPause disposes the
     * previous one first, so only one subscription is live at a time.
     */
    private fun subscribeOnSystemMessages() {
        notifierDisposable = systemMessageNotifier.notifier
            .subscribe { message ->
                when (message.type) {
                    SystemMessageType.ALERT -> showAlertMessage(message.text)
                    SystemMessageType.TOAST -> showToastMessage(message.text)
                    SystemMessageType.SNACK -> showSnackBarMessage(message.text)
                }
            }
    }

    private fun showAlertMessage(message: String) {
        MessageDialogFragment.create(message = message).show(supportFragmentManager, null)
    }

    private fun showSnackBarMessage(message: String) {

    }

    private fun showToastMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    private fun unsubscribeOnSystemMessages() {
        // Safe-call because onPause can run before any subscription has been made.
        notifierDisposable?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mRealm != null && !mRealm.isClosed) {
            mRealm.close()
        }
    }

    /**
     * When a BaseFragment is shown, it alone handles back, and the activity never falls through to
     * super. Default handling, which can finish the activity, runs only when the container has no
     * such fragment.
     */
    override fun onBackPressed() {
        val currentFragment = currentFragment
        if (currentFragment != null) {
            currentFragment.onBackPressed()

        } else {
            super.onBackPressed()
        }
    }

    companion object {

        private const val EXTRA_SHOW_EMPTY_CATEGORY = "com.syverix.uneguimn.EXTRA_SHOW_EMPTY_CATEGORY"
        private const val EXTRA_SHOW_ALL_CATEGORY = "com.syverix.uneguimn.EXTRA_SHOW_ALL_CATEGORY"

        /**
         * Both flags are stored as Boolean extras, which is the type the property delegates
         * require when reading them back.
         */
        fun getStartIntent(
            aContext: Context,
            showEmptyCategory: Boolean,
            showAllCategory: Boolean
        ): Intent {
            val intent = Intent(aContext, SelectCategoryActivity::class.java)
            intent.putExtra(EXTRA_SHOW_EMPTY_CATEGORY, showEmptyCategory)
            intent.putExtra(EXTRA_SHOW_ALL_CATEGORY, showAllCategory)
            return intent
        }

    }

}

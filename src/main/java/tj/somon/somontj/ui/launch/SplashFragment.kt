/*
 * Shows a launch screen that first validates device info through the injected interactor and only
 * then opens the main flow. Launch options (tab, saved-search flag, search id and model) are
 * passed as fragment arguments written by create and read back through typed delegates.
 * onViewCreated starts the validation. On completion, startWorking enables push-token sending,
 * schedules a token resend and replaces the root screen; on error, the message is shown in the
 * layout and no navigation happens. The validation subscription and the view binding are both
 * released in onDestroyView.
 */
package tj.somon.somontj.ui.launch

import tj.somon.somontj.ui.global.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Router
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.sentry.Breadcrumb
import java.time.Duration
import javax.inject.Inject
import tj.somon.somontj.Screens
import tj.somon.somontj.cloudMessaging.PushTokenUploadWorker
import tj.somon.somontj.databinding.FragmentSpashBinding
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel
import tj.somon.somontj.extension.BundleExtractorDelegate
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.interactor.launch.DeviceInteractor
import tj.somon.somontj.model.system.PrefManager

@AndroidEntryPoint(BaseFragment::class)
class SplashFragment : Hilt_SplashFragment() {

    /**
     * Holds the inflated layout between onCreateView and onDestroyView and is null outside that
     * window, which is why showError reads it through a null check.
     */
    private var _binding: FragmentSpashBinding? = null

    /**
     * Keeps the subscription of the current validation so it can be cancelled when the view goes
     * away or a new check starts.
     */
    private var validationDisposable: Disposable? = null

    @Inject
    lateinit var prefManager: PrefManager
    @Inject
    lateinit var router: Router

    /**
     * Each delegate falls back to its default when the key is absent, so a fragment built without
     * create gets tab -1, no saved search, id -1 and the EMPTY model.
     */
    private val tabDelegate = bundleArgument("com.syverix.uneguimn.EXTRA_LAUNCH_TAB", -1)
    private val savedSearchDelegate = bundleArgument("com.syverix.uneguimn.EXTRA_SHOW_SEARCH", false)
    private val savedSearchIdDelegate = bundleArgument("com.syverix.uneguimn.EXTRA_SEARCH_ID", -1L)
    private val savedSearchModelDelegate =
        bundleArgument("com.syverix.uneguimn.EXTRA_SEARCH_MODEL", SavedSearchModel.EMPTY)
    private val savedSearch by savedSearchDelegate
    private val tab by tabDelegate
    private val savedSearchId by savedSearchIdDelegate
    private val savedSearchModel by savedSearchModelDelegate

    @Inject
    lateinit var deviceInteractor: DeviceInteractor

    companion object {

        /**
         * Writes the four launch options under the same keys the delegates read. A null model is
         * stored as null, and bundleArgument then turns it into SavedSearchModel.EMPTY through its
         * elvis fallback.
         */
        fun create(
            isFromSearch: Boolean,
            searchId: Long,
            model: SavedSearchModel?,
            tab: Int,
        ): SplashFragment =
            SplashFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("com.syverix.uneguimn.EXTRA_SHOW_SEARCH", isFromSearch)
                    putLong("com.syverix.uneguimn.EXTRA_SEARCH_ID", searchId)
                    putSerializable("com.syverix.uneguimn.EXTRA_SEARCH_MODEL", model)
                    putInt("com.syverix.uneguimn.EXTRA_LAUNCH_TAB", tab)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentSpashBinding.inflate(inflater).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        validateStartRequirements()
    }

    override fun onDestroyView() {
        // Cancels a validation still in flight before the binding is cleared below.
        validationDisposable?.dispose()
        validationDisposable = null
        _binding = null
        super.onDestroyView()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        router.exit()
    }

    private fun validateStartRequirements() {
        ErrorHandling.addBreadcrumb(Breadcrumb.transaction("validateStartRequirements"))
        // Disposes any earlier subscription first, so repeated calls leave only one active check.
        validationDisposable?.dispose()
        // An error shows the timeout text plus the exception message and is reported as a warning;
        // only completion leads on to startWorking.
        validationDisposable = deviceInteractor.validateDeviceInfo()
            .subscribeBy(
                onError = {
                    showError(getString(R.string.error_message_socket_timeout) + "\n" + it.message)
                    ErrorHandling.handleWarningException(it)
                },
                onComplete = {
                    startWorking()
                },
            )
    }

    fun showError(message: String) {
        // Does nothing once the view is destroyed, because the binding is null then.
        _binding?.tvError?.text = message
    }

    private fun startWorking() {
        ErrorHandling.addBreadcrumb(Breadcrumb.transaction("startWorking"))
        prefManager.enableTokenSending()
        // Schedules the token upload with a 10-second delay rather than sending it at once.
        PushTokenUploadWorker.resendToken(Duration.ofSeconds(10L))
        startApplication()
    }

    private fun startApplication() {
        ErrorHandling.addBreadcrumb(Breadcrumb.transaction("startApplication"))
        // newRootScreen replaces the navigation stack with the main flow, passing the four launch
        // values read from the arguments.
        router.newRootScreen(Screens.MainFlow(tab, savedSearch, savedSearchId, savedSearchModel))
        // Runs after the arguments were read for MainFlow above, so the flow receives them before
        // the bundle is emptied.
        arguments?.clear()
    }
}

// Reads a fragment argument by key, falling back to the default and failing on a type mismatch.
private inline fun <reified T : Any> bundleArgument(key: String, defaultValue: T) =
    BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(key) ?: defaultValue
        // Checks the untyped bundle value against T: a value put with putInt but read through a
        // delegate with a Long default such as -1L is not a Long, so it throws here instead of
        // returning the wrong type.
        if (result !is T) throw ClassCastException("Property $key has different class type")
        result
    }

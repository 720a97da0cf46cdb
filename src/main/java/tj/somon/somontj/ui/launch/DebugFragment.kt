/*
 * Lets a developer pick an API version, a server URL and a port before the app starts, then hands
 * control to the launch presenter. onActivityCreated fills two spinners from string arrays,
 * preselects the stored choices, restores the port and turns off push token sending. The OK button
 * stores the chosen settings and asks the presenter to validate. The presenter answers through
 * showError or startWorking; startWorking turns token sending back on, resends the token, rebuilds
 * the component holder and makes the main flow the new root screen.
 */
package tj.somon.somontj.ui.launch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import tj.somon.somontj.helper.ErrorHandling.Breadcrumb

import javax.inject.Inject

import com.github.terrakok.cicerone.Router
import dagger.hilt.android.AndroidEntryPoint

import moxy.presenter.InjectPresenter

import tj.somon.somontj.Application
import tj.somon.somontj.R
import tj.somon.somontj.Screens
import tj.somon.somontj.cloudMessaging.PushTokenUploadWorker
import tj.somon.somontj.databinding.FragmentLaunchDebugBinding
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.AppCustomization
import tj.somon.somontj.model.AppState
import tj.somon.somontj.model.interactor.visible
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.launch.LaunchPresenter
import tj.somon.somontj.presentation.launch.SplashView
import tj.somon.somontj.ui.global.BaseFragment
import tj.somon.somontj.utils.AppSettings

@AndroidEntryPoint(BaseFragment::class)
class DebugFragment : Hilt_DebugFragment(), SplashView {

    /**
     * Layout inflated in onCreateView; the binding below binds to this same view.
     */
    private val layoutRes = R.layout.fragment_launch_debug

    /**
     * Rebinds to the current view on every access, so it only works while the view exists; tvError
     * is nullable in the binding, hence the safe calls.
     */
    private val binding get() = FragmentLaunchDebugBinding.bind(requireView())

    @InjectPresenter
    lateinit var presenter: LaunchPresenter

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var schedulers: SchedulersProvider

    @Inject
    lateinit var prefManager: PrefManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fields are injected from the application's component before super.onCreate runs.
        Application.getInstance().componentHolder.appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.group.visibility = View.VISIBLE

        val apiVersions = resources.getStringArray(R.array.api_version)
        // With no stored choice, the last api_version entry is used: for entries ["a", "b"] it
        // picks "b".
        val chosenApi = AppSettings.getChosenApiVersion(requireContext()) ?: apiVersions.last()
        val adapter =
                ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, apiVersions)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spApiVersion.adapter = adapter
        // A stored value missing from the array falls back to index 0.
        val index = findSelectedIndex(apiVersions, chosenApi)
        binding.spApiVersion.setSelection(index, false)


        val defaultUrlStringArray = resources.getStringArray(R.array.url_version)
        val defaultUrl =
                AppSettings.getChosenServer(requireContext())
        val urlIndex = findSelectedIndex(defaultUrlStringArray, defaultUrl)
        val adapterUrl =
                ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_item,
                        defaultUrlStringArray
                )
        adapterUrl.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spApiUrl.adapter = adapterUrl
        binding.spApiUrl.setSelection(urlIndex, false)
        // Any server pick clears the port, both in preferences and in the field, so a stored port
        // is not kept with a newly picked server.
        binding.spApiUrl.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                    ) {
                        prefManager.setPort("")
                        binding.etPort.setText("")
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
        // Shows the stored port, so a port entered in an earlier run is offered again.
        binding.etPort.setText(prefManager.port)

        // Token sending stays off until startWorking turns it back on.
        prefManager.disableTokenSending()

        binding.btnOk.setOnClickListener {
            // Order matters: the old error is hidden, then settings are stored and the component
            // holder rebuilt, and only then does the presenter validate.
            binding.tvError?.visible(false)
            applyApiParams()
            presenter.validateStartRequirements()
        }
    }

    /**
     * Failure path from the presenter: shows the message and stops the progress indicator.
     */
    override fun showError(message: String) {
        binding.tvError?.text = message
        binding.tvError?.visible(true)
        binding.progress.visible(false)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        router.exit()
    }

    /**
     * Success path from the presenter, reached after validateStartRequirements.
     */
    override fun startWorking() {
        ErrorHandling.addBreadcrumb("startWorking", Breadcrumb.Type.DEFAULT)
        prefManager.enableTokenSending()
        PushTokenUploadWorker.resendToken()
        startApplication()
    }

    private fun startApplication() {
        refreshScope()
        ErrorHandling.addBreadcrumb("startApplication", Breadcrumb.Type.DEFAULT)
        // newRootScreen replaces the back stack, so back from the main flow does not return here.
        router.newRootScreen(Screens.MainFlow())
    }

    private fun refreshScope() {
        // Replaces the application's component holder; runs after settings are stored and again
        // before the main flow opens.
        Application.getInstance().refreshComponentHolder()
    }

    /**
     * Linear scan returning the first exact match; 0 when there is none or the array is empty,
     * e.g. "x" in ["a", "b"] gives 0.
     */
    private fun findSelectedIndex(values: Array<String>, selected: String): Int {
        for ((i, s) in values.withIndex()) {
            if (selected == s) return i
        }
        return 0
    }

    private fun applyApiParams() {
        // The casts hold because both adapters are built from String arrays.
        val selectedApi = binding.spApiVersion.selectedItem as String
        val selectedUrl = binding.spApiUrl.selectedItem as String

        AppCustomization.setApiVersion(selectedApi)

        // if we changed api or server,
        // then log out and wipe settings
        if (selectedUrl != prefManager.server || selectedApi != prefManager.apiVersion) {
            AppState.logout(requireContext())
            prefManager.selectedCity = null
            prefManager.clearSettings()
        }
        prefManager.storeServer(selectedUrl, selectedApi)
        // The port is stored trimmed; an empty field stores an empty port.
        prefManager.setPort(binding.etPort.text.toString().trim())

        refreshScope()
        prefManager.firstLaunch = false
    }
}

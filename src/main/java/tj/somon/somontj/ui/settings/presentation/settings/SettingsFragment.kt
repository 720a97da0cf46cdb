/*
 * Shows the settings screen and connects its views to SettingsViewModel. Clicks become
 * SettingsEvent values passed to processUIEvent. handleState renders each SettingsState: a UiState
 * sets visibility, labels and switches, while an Effect opens the theme sheet, a browser link or
 * an error dialog. The view model is built with the theme mode code read from PrefManager, and
 * initViews wires every listener before asking for the user settings to load. The binding may be
 * null, so view updates check it first.
 */
package tj.somon.somontj.ui.settings.presentation.settings

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.syverix.uneguimn.R
import com.universal.view.openBrowser
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentSettingsBinding
import tj.somon.somontj.model.interactor.changeDarkMode
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.listing.modalviews.ChangeThemeBottomSheetFragment
import tj.somon.somontj.ui.settings.vw.ViewModelFactory
import tj.somon.somontj.utils.AppSettings
import tj.somon.somontj.ui.settings.presentation.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class SettingsFragment : Hilt_SettingsFragment<FragmentSettingsBinding, SettingsState, SettingsViewModel>(FragmentSettingsBinding::inflate) {

    @Inject
    lateinit var factory: SettingsViewModel.Factory

    @Inject
    lateinit var prefManager: PrefManager

    /**
     * The factory lambda runs only when no view model exists yet for this fragment, so the stored
     * theme code is read at that moment and not again on later fragment recreation within the same
     * store.
     */
    override val viewModel: SettingsViewModel by viewModels {
        ViewModelFactory { factory.create(prefManager.themeModeCode) }
    }

    @Inject
    lateinit var eventTracker: EventTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so it also fires after the activity recreation that a theme change
        // triggers.
        eventTracker.logEvent(Event.MySettingsScreenView, AnalyticsType.DEFAULT)
        // Needed so the toolbar home item reaches onOptionsItemSelected.
        setHasOptionsMenu(true)
        // A theme sheet restored with the screen gets its callback again here.
        (parentFragmentManager.findFragmentByTag(ChangeThemeBottomSheetFragment::class.java.canonicalName)
            as? ChangeThemeBottomSheetFragment)?.onThemeChanged = onThemeChanged
    }

    /** The theme sheet's callback, given to a new sheet and again to one restored with the screen. */
    private val onThemeChanged: (Int) -> Unit = { code ->
        binding?.let {
            viewModel.processUIEvent(SettingsEvent.OnThemeNameChange(code))
            changeDarkMode(code)
            requireActivity().recreate()
        }
    }

    override fun initViews(binding: FragmentSettingsBinding) {
        binding.apply {
            textSelectLanguages.setSingleOnClickListener {
                viewModel.processUIEvent(SettingsEvent.OpenSelectLanguages)
            }
            textSelectTheme.setSingleOnClickListener {
                viewModel.processUIEvent(SettingsEvent.OpenSelectTheme)
            }
            textEmailNotification.setSingleOnClickListener {
                viewModel.processUIEvent(SettingsEvent.OpenEmailNotification)
            }
            textPushNotification.setSingleOnClickListener {
                viewModel.processUIEvent(SettingsEvent.OpenPushNotification)
            }
            textChatNotification.setSingleOnClickListener {
                viewModel.processUIEvent(SettingsEvent.OpenChatNotification)
            }
            emongoliaButton.setSingleOnClickListener {
                viewModel.processUIEvent(SettingsEvent.OpenEmongoliaLink)
            }
            // A CompoundButton toggles itself before its click listener runs, so isChecked is
            // already the new value sent to the view model.
            checkPriceReduction.setOnClickListener {
                viewModel.processUIEvent(
                    SettingsEvent.PriceReductionStateChanged(
                        checkPriceReduction.isChecked,
                    ),
                )
            }
            checkSellCredit.setOnClickListener {
                viewModel.processUIEvent(
                    SettingsEvent.SellOnCreditStateChanged(
                        checkSellCredit.isChecked,
                    ),
                )
            }
            textDeleteAccount.setSingleOnClickListener {
                showDeleteAccountDialog()
            }
        }
        // Requested on every initViews call, that is, on each view creation and not once per view
        // model.
        viewModel.loadUserSettings()
    }

    /**
     * Confirming navigates to delete-code verification with the contact phone the view model
     * builds from the app's phone prefix, using an empty string when the prefix is null.
     */
    private fun showDeleteAccountDialog(): AlertDialog {
        val theme = R.style.AlertDialogDeleteAccountTheme
        val builder = AlertDialog.Builder(requireContext(), theme)
            .setTitle(getString(R.string.settings_delete_account))
            .setMessage(getString(R.string.activity_remove_account_description))
            .setPositiveButton(R.string.personal_advert_btn_postponed_deletion) { dialogInterface, _ ->
                dialogInterface.dismiss()
                findNavController().navigate(
                    SettingsFragmentDirections.actionVerifyDeleteCode(viewModel.getContactPhone(AppSettings.phonePrefix.orEmpty())),
                )
            }
            .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
        return builder.show()
    }

    /**
     * The home item pops this screen off the navigation back stack; any other item falls through
     * to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            findNavController().popBackStack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun handleState(state: SettingsState) {
        when (state) {
            is SettingsState.UiState -> handleUiState(state)
            // The chosen code is recorded and made the app's night mode before the activity is
            // recreated, so the recreated screen shows the new theme. Nothing happens if the view is
            // already gone.
            SettingsState.Effect.ShowSelectThemeBottomDialog -> {
                // Shown on the parent fragment manager, the same manager onCreate searches to hand
                // a restored sheet its callback.
                ChangeThemeBottomSheetFragment(onThemeChanged).show(parentFragmentManager)
            }
            is SettingsState.Effect.OpenLink -> openBrowser(state.url)
            SettingsState.Effect.LoadingError -> showLoadingError()
        }
    }

    /**
     * Hides both content areas and shows the retry dialog; a later UiState with isLoading false
     * makes settingsArea visible again.
     */
    private fun showLoadingError() {
        binding?.settingsArea?.visibility = View.GONE
        binding?.languageGroup?.visibility = View.GONE
        showErrorRetryDialog()
    }

    private fun handleUiState(state: SettingsState.UiState) {
        // Does nothing once the view is gone.
        val binding = binding ?: return
        // The link row and its separator both follow isEmongoliaEnabled, while the button label
        // depends only on isEmongoliaLinked and is set even when the row is hidden.
        binding.emongoliaLink.visibility = if (state.isEmongoliaEnabled) View.VISIBLE else View.GONE
         binding.separatorEmongolia.visibility = if (state.isEmongoliaEnabled) View.VISIBLE else View.GONE
        binding.emongoliaButton.text = getString(
            if (state.isEmongoliaLinked) {
                R.string.unlink_account
            } else {
                R.string.link_account
            }
        )

        binding.textSelectThemeValue.text = mapCodeTheme(state.currentThemeCode)
        binding.textSelectLanguagesValue.text = state.languageName
        // For example, isLoading false with showLanguageArea true shows the language group; while
        // loading, the group and the settings area are hidden and only the shimmer shows.
        binding.languageGroup.visibility = if (!state.isLoading && state.showLanguageArea) View.VISIBLE else View.GONE
        binding.settingsArea.visibility = if (!state.isLoading) View.VISIBLE else View.GONE
        binding.shimmer.settingsShimmer.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        // Animation is started or stopped to match the shimmer's visibility set just above.
        if (state.isLoading) binding.shimmer.settingsShimmer.startShimmer() else binding.shimmer.settingsShimmer.stopShimmer()
        handleCredit(binding, state)
        handlePriceReduction(binding, state)
    }

    /**
     * Both the Cancel button and dismissing the dialog without a button, such as by back press,
     * send BackToProfile; only the Retry button sends Retry.
     */
    private fun showErrorRetryDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.connection_error))
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                viewModel.processUIEvent(SettingsEvent.BackToProfile)
            }
            .setPositiveButton(R.string.retry) { dialog, _ ->
                dialog.dismiss()
                viewModel.processUIEvent(SettingsEvent.Retry)
            }
            .setOnCancelListener {
                viewModel.processUIEvent(SettingsEvent.BackToProfile)
            }
            .show()
    }

    private fun handlePriceReduction(binding: FragmentSettingsBinding, state: SettingsState.UiState) {
        // Setting isChecked in code does not fire the click listener, so rendering never sends a
        // PriceReductionStateChanged back to the view model.
        binding.checkPriceReduction.isChecked = state.showPriceReduction
    }

    private fun handleCredit(binding: FragmentSettingsBinding, state: SettingsState.UiState) {
        // When hidden, the checkbox still takes its checked state from isSellCreditAllowed.
        binding.checkSellCredit.isVisible = state.isEnableSellCredit
        binding.checkSellCredit.isChecked = state.isSellCreditAllowed
    }

    /**
     * Any code other than MODE_NIGHT_NO or MODE_NIGHT_YES, for example MODE_NIGHT_FOLLOW_SYSTEM
     * (-1), shows the auto-theme label.
     */
    private fun mapCodeTheme(code: Int): String {
        val id = when (code) {
            AppCompatDelegate.MODE_NIGHT_NO -> R.string.activity_settings_light_theme
            AppCompatDelegate.MODE_NIGHT_YES -> R.string.activity_settings_dark_theme
            else -> R.string.activity_settings_auto_theme
        }
        return resources.getString(id)
    }
}

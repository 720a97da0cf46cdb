/*
 * Lists the notification settings of the channel given by the navigation argument and renders each
 * state that arrives through handleState. An UiState replaces the Groupie list.
 * SaveSettingsLoading shows or hides the progress overlay. SaveSettingsError opens a dialog that
 * either resends the failed change as a RetrySettingSaving event or leaves the screen.
 */
package tj.somon.somontj.ui.settings.presentation.notification

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentNotificationsBinding
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.settings.vw.ViewModelFactory
import tj.somon.somontj.ui.settings.presentation.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class NotificationFragment : Hilt_NotificationFragment<FragmentNotificationsBinding, NotificationState, NotificationViewModel>(
    FragmentNotificationsBinding::inflate
) {
    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var factory: NotificationViewModel.Factory
    /**
     * Lazy: the factory first runs when viewModel is accessed and reads args.type then, so each
     * fragment's view model serves one notification type.
     */
    override val viewModel: NotificationViewModel by viewModels {
        ViewModelFactory {
            factory.create(args.type)
        }
    }
    private val args: NotificationFragmentArgs by navArgs()
    private val adapter = GroupieAdapter()

    override fun initViews(binding: FragmentNotificationsBinding) {
        binding.toolbar.setTitle(
            when (args.type) {
                NotificationType.PUSH -> R.string.settings_push_notifications
                NotificationType.EMAIL -> R.string.settings_email_notifications
                NotificationType.CHAT -> R.string.settings_chat_notifications
            }
        )
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.recyclerNotifications.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventTracker.logEvent(Event.MySettingsScreenView, AnalyticsType.DEFAULT)
        // Enables options-menu callbacks, so the toolbar home item reaches onOptionsItemSelected
        // and pops the back stack the same way the navigation icon does.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            findNavController().popBackStack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun handleState(state: NotificationState) {
        when (state) {
            is NotificationState.UiState -> handleUiState(state)
            is NotificationState.Effect.SaveSettingsError -> showErrorRetryDialog(state.message, state.id, state.state)
            is NotificationState.Effect.SaveSettingsLoading -> showChangeLoading(state.isLoading)
        }
    }

    private fun handleUiState(state: NotificationState.UiState) {
        // Groupie diffs the new list against the old one with each item's isSameAs and
        // hasSameContentAs, so rows that have not changed keep their views.
        adapter.update(state.notifications)
    }

    private fun showChangeLoading(isLoading: Boolean) {
        // Binding is nullable, so this does nothing once the view binding has been cleared.
        binding?.progress?.loader?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun showErrorRetryDialog(
        title: String,
        id: Int,
        state: Boolean
    ) {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(title)
            // Declining the retry closes the screen. Dismissing the dialog by back press or an
            // outside tap also closes it, through the cancel listener below.
            setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                findNavController().popBackStack()
            }
            setPositiveButton(R.string.retry) { dialog, _ ->
                dialog.dismiss()
                // Resends the id and requested state that failed. For example, id 5 with true
                // retries enabling setting 5.
                viewModel.processUIEvent(NotificationEvent.RetrySettingSaving(id, state))
            }
            setOnCancelListener {
                findNavController().popBackStack()
            }
        }.show()
    }
}

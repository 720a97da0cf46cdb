/*
 * Bottom sheet that asks its view model for the deactivation content, shows it as a Groupie list,
 * and turns the view model's effects into calls to the screen's callbacks. show() stores the
 * advert id and remove type name in the arguments. The view model factory reads those arguments
 * back when the view model is first requested, so they must be set before that. initWidget
 * attaches the adapter and sends ShowContent. handleAction sends each UiState to the progress bar
 * and list, and runs the callback for each effect before dismissing the sheet.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentDeactivateAdvertBinding
import tj.somon.somontj.ui.personal.deactivateadvert.viewmodel.DeactivateAdvertViewModel
import tj.somon.somontj.ui.personal.detail.RemoveType
import tj.somon.somontj.ui.settings.vw.ViewModelFactory
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class DeactivateAdvertSheetFragment(
    /** Not kept in the state, so a sheet that the fragment manager re-creates gets them from its screen again. */
    var onDismiss: (() -> Unit)? = null,
    var onNextStep: ((path: String) -> Unit)? = null,
) : Hilt_DeactivateAdvertSheetFragment<FragmentDeactivateAdvertBinding, DeactivateAdvertState, DeactivateAdvertViewModel>(
    FragmentDeactivateAdvertBinding::inflate
) {

    /**
     * Injected by Hilt and read only inside factoryProducer, so injection must finish before
     * viewModel is first accessed.
     */
    @Inject
    lateinit var factory: DeactivateAdvertViewModel.Factory

    /**
     * Resolves this fragment as the owner that supplies the view model store and creation extras.
     */
    private val ownerDelegate = lazy(LazyThreadSafetyMode.NONE) { this }

    override val viewModel: DeactivateAdvertViewModel by createViewModelLazy(
        viewModelClass = DeactivateAdvertViewModel::class,
        storeProducer = { ownerDelegate.value.viewModelStore },
        extrasProducer = {
            ownerDelegate.value.run {
                // Uses the fragment's default creation extras when it offers them, otherwise empty
                // extras.
                if (this is HasDefaultViewModelProviderFactory) defaultViewModelCreationExtras else CreationExtras.Empty
            }
        },
        factoryProducer = {
            ViewModelFactory {
                // Missing arguments give id 0 and an empty remove type, which still reach
                // factory.create.
                val advertId = arguments?.getInt(KEY_ADVERT_ID) ?: 0
                val removeType = arguments?.getString(KEY_REMOVE_TYPE) ?: ""
                factory.create(advertId, removeType)
            }
        }

    )

    /**
     * One adapter per fragment instance, kept even when the view is re-created.
     */
    private val adapter: GroupieAdapter by lazy(LazyThreadSafetyMode.NONE) { GroupieAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SurveyBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is kept so that handleUiState can reach the views; it returns early while
        // this is null.
        val binding = FragmentDeactivateAdvertBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun initWidget(binding: FragmentDeactivateAdvertBinding) {
        with(binding) {
            recyclerView.adapter = adapter
        }
        // Asks the view model to load the content; the results come back through handleAction.
        viewModel.processUIEvent(DeactivateAdvertEvent.ShowContent)
    }

    override fun handleAction(action: DeactivateAdvertState) {
        when (action) {
            is DeactivateAdvertState.Effect.Dismiss -> {
                // The callback runs before dismiss(), so the screen hears of it while the sheet is
                // still attached.
                onDismiss?.invoke()
                dismiss()
            }

            is DeactivateAdvertState.Effect.LoadingError -> {
                // Loading errors are not shown
            }

            is DeactivateAdvertState.Effect.ShowNextStep -> {
                // Passes the next step's path on to the screen, then closes this sheet.
                onNextStep?.invoke(action.path)
                dismiss()
            }

            is DeactivateAdvertState.UiState -> handleUiState(action)
        }
    }

    private fun handleUiState(uiState: DeactivateAdvertState.UiState) {
        val binding = this.binding ?: return
        with(binding) {
            // The progress bar and the list are never shown at the same time.
            progress.isVisible = uiState.isLoading
            recyclerView.isVisible = !uiState.isLoading
        }

        // Posting defers the list update to the view's message queue instead of running it inside
        // handleAction.
        binding.recyclerView.post {
            adapter.update(uiState.content)
        }

    }

    companion object {

        /**
         * Fragment manager tag under which show() adds the sheet.
         */
        private const val TAG = "DeactivateAdvertBottomSheetFragment"
        private const val KEY_ADVERT_ID = "advert_id_key"
        private const val KEY_REMOVE_TYPE = "remove_type_key"
        
        fun show(
            fragmentManager: FragmentManager,
            advertId: Int?,
            removeType: RemoveType,
            onDismiss: () -> Unit,
            onNextStep: (path: String) -> Unit,
        ) {
            // The callbacks go through the constructor, so they exist only on this instance.
            val fragment = DeactivateAdvertSheetFragment(onDismiss, onNextStep)
            // The enum's name is stored, so the view model factory receives the remove type as a
            // string.
            fragment.arguments = bundleOf(
                KEY_ADVERT_ID to advertId,
                KEY_REMOVE_TYPE to removeType.name
            )

            fragment.show(fragmentManager, TAG)
        }
    }
}

/*
 * Shows a bottom-sheet dialog whose progress indicator and list are driven by states from a view
 * model. An injected factory builds that view model from a path string stored in the fragment
 * arguments. The companion show() sets up the dismiss callback and the arguments, then displays
 * the sheet. The survey button asks the view model to save answers, and the resulting states come
 * back through handleAction. A UiState swaps the progress indicator for the list and refreshes the
 * adapter, while the Dismiss effect closes the sheet and so runs the caller's callback.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentDeactivateStepAdvertBinding
import tj.somon.somontj.ui.personal.deactivateadvert.viewmodel.DeactivateStepAdvertViewModel

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class DeactivateStepSheetFragment :
    Hilt_DeactivateStepSheetFragment<
        FragmentDeactivateStepAdvertBinding,
        DeactivateStepAdvertState,
        DeactivateStepAdvertViewModel,
    >(
        FragmentDeactivateStepAdvertBinding::inflate
    ) {
    companion object {

        private const val PATH_KEY = "path_key"
        private const val FRAGMENT_TAG = "DeactivateAdvertBottomSheetFragment"
        /**
         * Callback and arguments are set on the new instance before show(), so both are in place
         * when the view model is first created.
         */
        fun show(fragment: FragmentManager, path: String, onDismiss: () -> Unit) {
            DeactivateStepSheetFragment().apply {
                this.onDismiss = onDismiss
                arguments = bundleOf(PATH_KEY to path)
                show(fragment, FRAGMENT_TAG)
            }
        }
    }

    @Inject
    lateinit var factory: DeactivateStepAdvertViewModel.Factory
    var onDismiss: () -> Unit = {}

    override val viewModel: DeactivateStepAdvertViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Without arguments or without the key, the factory gets an empty path.
                return factory.create(arguments?.getString(PATH_KEY).orEmpty()) as T
            }
        }
    }

    /**
     * One adapter serves the fragment's whole life, so each update is diffed against the previous
     * content.
     */
    private val adapter: GroupieAdapter by lazy(LazyThreadSafetyMode.NONE) { GroupieAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.SurveyBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentDeactivateStepAdvertBinding.inflate(inflater).also {
            binding = it
        }.root
    }

    override fun initWidget(binding: FragmentDeactivateStepAdvertBinding) {
        binding.recyclerView.adapter = adapter
        binding.btnSurvey.setOnClickListener { viewModel.saveSurveyAnswers() }
    }

    override fun handleAction(action: DeactivateStepAdvertState) {
        when(action) {
            is DeactivateStepAdvertState.UiState -> handleUiState(action)
            DeactivateStepAdvertState.Effect.Dismiss -> {
                this.dismiss()
            }
            // Load errors change nothing on screen.
            DeactivateStepAdvertState.Effect.LoadingError -> Unit
        }
    }

    private fun handleUiState(state: DeactivateStepAdvertState.UiState) {
        binding?.run {
            // Progress and list are never visible at the same time.
            progress.isVisible = state.isLoading
            recyclerView.isVisible = !state.isLoading

            adapter.update(state.content)
        }
    }

    /**
     * The caller's callback runs before the base class handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismiss.invoke()
        super.onDismiss(dialog)

    }
}

/*
 * Hosts the full-screen language picker on the navigation graph. The view model is built by an
 * injected factory, seeded with the language from the navigation arguments. Save taps go to it as
 * events, and each UI state it emits redraws the list. Save stays hidden while that state reports
 * an error.
 */
package tj.somon.somontj.ui.settings.presentation.selectlanguage

import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentSelectLanguageBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.ui.settings.presentation.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class SelectLanguageFragment : Hilt_SelectLanguageFragment<
        FragmentSelectLanguageBinding,
        SelectLanguageState,
        SelectLanguageViewModel
        >(FragmentSelectLanguageBinding::inflate) {

    @Inject lateinit var factory: SelectLanguageViewModel.Factory

    private val args by navArgs<SelectLanguageFragmentArgs>()

    // The anonymous factory ignores modelClass and casts the result. args is read lazily when the
    // view model is first requested.
    override val viewModel: SelectLanguageViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("unchecked_cast")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return factory.create(args.language) as T
            }
        }
    }

    override val isShowBottomNavigation: Boolean = false
    private val groupAdapter = GroupieAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Required so onOptionsItemSelected receives the toolbar home button.
        setHasOptionsMenu(true)
    }

    override fun initViews(binding: FragmentSelectLanguageBinding) = with(binding) {
        recyclerLanguages.run {
            adapter = groupAdapter
            // With no animator, changing the selection does not animate the rows.
            itemAnimator = null
        }

        btnSave.setSingleOnClickListener {
            viewModel.processUIEvent(SelectLanguageEvent.SaveLanguage)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            findNavController().popBackStack()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun handleState(state: SelectLanguageState) {
        when (state) {
            // The saved effect needs no action in this fragment.
            SelectLanguageState.Effect.LanguageSaved -> Unit
            is SelectLanguageState.UiState -> handleUiState(state)
        }
    }

    private fun handleUiState(state: SelectLanguageState.UiState) {
        // States that arrive while binding is null are skipped.
        binding?.run {
            groupAdapter.update(state.items)

            btnSave.isVisible = state.isError.not()
        }
    }
}

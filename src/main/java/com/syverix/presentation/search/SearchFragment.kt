/*
 * Runs the search screen. It reads a SearchInfo from the fragment arguments, builds its view model
 * from that value through an injected assisted factory, and forwards toolbar back presses and
 * keyboard search actions to the view model as SearchEvents. The view model answers through
 * handleState. A UiState refreshes the result list and the field hint, while a CloseScreen effect
 * hands the result to the calling screen as a fragment result. The clear button tracks the text
 * field and shows only while the field holds text.
 */
package com.syverix.presentation.search

import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentSearchBinding
import tj.somon.somontj.extension.applyHintWithIcon
import tj.somon.somontj.extension.focusAndShowKeyboard
import tj.somon.somontj.model.interactor.addAfterChangeTextListener
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.ui.settings.presentation.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class SearchFragment :
    Hilt_SearchFragment<FragmentSearchBinding, SearchState, SearchViewModel>(
        FragmentSearchBinding::inflate
    ) {

    @Inject
    lateinit var factory: SearchViewModel.Factory

    /**
     * The factory runs when the view model is first requested, so the arguments must already hold
     * a SearchInfo keyed by its class name; a missing one throws IllegalArgumentException.
     */
    override val viewModel: SearchViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // From Android 13 (Tiramisu) the class-typed getParcelable overload is used, and
                // older versions fall back to the untyped one.
                val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments?.getParcelable(SearchInfo::class.java.name, SearchInfo::class.java)
                } else {
                    arguments?.getParcelable<SearchInfo>(SearchInfo::class.java.name)
                }
                    ?: throw IllegalArgumentException(
                        "Required value was null."
                    )

                @Suppress("UNCHECKED_CAST")
                return factory.create(info) as T
            }
        }
    }

    private val adapter = GroupieAdapter()

    override fun initViews(binding: FragmentSearchBinding) {
        // Reads the same argument again for the starting text, so a missing SearchInfo fails here
        // as well.
        val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(SearchInfo::class.java.name, SearchInfo::class.java)
        } else {
            arguments?.getParcelable<SearchInfo>(SearchInfo::class.java.name)
        }
            ?: throw IllegalArgumentException(
                "Required value was null."
            )
        with(binding) {
            toolbar.setNavigationOnClickListener {
                viewModel.processUIEvent(SearchEvent.Back)
            }
            cancelSearch.apply {
                // Starts out matching the initial input, hidden when that input is null or empty.
                isVisible = info.input.orEmpty().isNotEmpty()
                setSingleOnClickListener {
                    searchEditText.setText(null)
                }
            }
            rvItems.adapter = adapter
            searchEditText.apply {
                // Any editor action, whatever its action id, submits the current text, and
                // returning true marks the action as handled.
                setOnEditorActionListener { _, _, _ ->
                    viewModel.processUIEvent(
                        SearchEvent.ActionSearchClicked(binding.searchEditText.text?.toString())
                    )

                    true
                }
                // Prefills the field with the starting input from SearchInfo.
                setText(info.input)
                // Keeps the clear button in step with later edits, visible only while the text is
                // non-empty.
                addAfterChangeTextListener { text ->
                    cancelSearch.isVisible = text.isNotEmpty()
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onResume() {
        super.onResume()
        // Returns early when there is no binding; otherwise it focuses the field and raises the
        // keyboard on every resume.
        with(binding ?: return) {
            searchEditText?.focusAndShowKeyboard()
        }
    }

    override fun handleState(state: SearchState) {
        when (state) {
            is SearchState.Effect.CloseScreen -> {
                // Only publishes the result bundle under the request key ".search_result"; leaving
                // the screen comes from the view model's Back navigation.
                setFragmentResult(".search_result", state.result.toBundle())
            }

            is SearchState.UiState -> {
                handleUiState(state)
            }
        }
    }

    private fun handleUiState(state: SearchState.UiState) {
        // Skips the update entirely when no view binding exists.
        val binding = binding ?: return
        with(binding) {

        adapter.update(state.items)

        // A null hint is shown as empty text beside the search icon.
        searchEditText.applyHintWithIcon(
            icon = R.drawable.ic_search_24dp,
            hint = state.hint
                .orEmpty()
        )
        }
    }

}

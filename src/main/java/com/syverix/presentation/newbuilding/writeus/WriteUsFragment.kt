/*
 * Hosts the write-us screen. The view model is built by an injected assisted factory, which gets a
 * Glide helper bound to this fragment. The toolbar's navigation button sends a Back event to the
 * view model. Each UiState it emits replaces the adapter's groups.
 */
package com.syverix.presentation.newbuilding.writeus

import android.os.Bundle
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentWriteUsBinding
import tj.somon.somontj.extension.lazyViewModel
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.ui.settings.presentation.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class WriteUsFragment :
    Hilt_WriteUsFragment<FragmentWriteUsBinding, WriteUsState, WriteUsViewModel>(FragmentWriteUsBinding::inflate) {

    @Inject
    lateinit var factory: WriteUsViewModel.Factory

    private val itemsAdapter = GroupieAdapter()

    /**
     * Built lazily, so the injected factory is read only when the view model is first accessed.
     */
    override val viewModel by lazyViewModel {
        factory.create(GlideSyverix.with(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initViews(binding: FragmentWriteUsBinding) = with(binding) {

        toolbar.setNavigationOnClickListener { viewModel.processUIEvent(WriteUsEvent.Back) }

    }

    override fun handleState(state: WriteUsState) {
        when (state) {
            is WriteUsState.UiState -> handleUiState(state)
        }
    }

    private fun handleUiState(state: WriteUsState.UiState) {
        // Groupie's update diffs the new list against the current groups, not a full reset.
        itemsAdapter.update(state.items)
    }

    companion object
}

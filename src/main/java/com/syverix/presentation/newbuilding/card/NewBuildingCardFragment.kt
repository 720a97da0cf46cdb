/*
 * Shows a new-building card by rendering the view model's item list in a Groupie RecyclerView and
 * turning one-shot effects into bottom sheets, a fullscreen image gallery or a return to the home
 * activity. User taps (toolbar back, call, more, and the contact sheet's write-us action) go to
 * the view model as NewBuildingCardEvent values, and its answers arrive through handleState. The
 * view model is built by an inner factory from a Parcelable NewBuildingsFlowArgs stored in the
 * fragment arguments under that class's name, so the fragment must carry that argument before
 * viewModel is first read.
 */
package com.syverix.presentation.newbuilding.card

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syverix.coreui.ImagesPreviewActivity
import com.syverix.presentation.newbuilding.bottomsheets.AdvertisingTextBottomSheetFragment
import com.syverix.presentation.newbuilding.bottomsheets.AmenitiesFeaturesBottomSheetFragment
import com.syverix.presentation.newbuilding.bottomsheets.BrochuresBottomSheetFragment
import com.syverix.presentation.newbuilding.bottomsheets.ConstructionBottomSheetFragment
import com.syverix.presentation.newbuilding.bottomsheets.DeveloperContactsBottomSheetFragment
import com.syverix.presentation.newbuilding.bottomsheets.LocationFeaturesBottomSheetFragment
import com.universal.view.addSystemBottomPadding
import com.universal.view.addSystemTopPadding
import com.xwray.groupie.GroupieAdapter
import javax.inject.Inject
import tj.somon.somontj.AppActivity
import tj.somon.somontj.databinding.FragmentNewBuildingCardBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.newproject.presentation.newbuilding.util.NewBuildingsFlowArgs
import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.ui.settings.presentation.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class NewBuildingCardFragment :
    Hilt_NewBuildingCardFragment<FragmentNewBuildingCardBinding, NewBuildingCardState, NewBuildingCardViewModel>(
        FragmentNewBuildingCardBinding::inflate,
    ) {

    /**
     * Read only inside ViewModelFactory.create, which the lazy viewModels delegate runs on first
     * access to viewModel.
     */
    @Inject lateinit var factory: NewBuildingCardViewModel.Factory

    override val viewModel: NewBuildingCardViewModel by viewModels { ViewModelFactory() }

    /**
     * One adapter per fragment instance; initViews attaches it to each new RecyclerView and
     * handleUiState pushes new item lists into it.
     */
    private val adapter = GroupieAdapter()

    override val isShowBottomNavigation: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and only on API 30+. onDestroy undoes it behind the same
        // version check, so the two checks must change together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            transparentStatusBar(true)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            transparentStatusBar(false)
        }
        super.onDestroy()
    }

    override fun initViews(binding: FragmentNewBuildingCardBinding) = with(binding) {
        // Same API 30+ gate as the status bar change, so content behind the system bars gets
        // padding only when the bar was made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            root.addSystemBottomPadding()
            appBarLayout.addSystemTopPadding()
        }

        toolbar.setNavigationOnClickListener { viewModel.processUIEvent(NewBuildingCardEvent.Back) }
        rvItems.adapter = adapter

        btnCall.setSingleOnClickListener {
            viewModel.processUIEvent(NewBuildingCardEvent.CallActionClicked)
        }
        btnMore.setSingleOnClickListener {
            viewModel.processUIEvent(NewBuildingCardEvent.MoreActionClicked)
        }
    }

    override fun handleState(state: NewBuildingCardState) {
        // UiState replaces the rendered list; each Effect branch opens a sheet, an activity or the
        // home screen from the data carried in the state.
        when (state) {
            is NewBuildingCardState.UiState -> handleUiState(state)
            is NewBuildingCardState.Effect.ShowAdvertisingTextScreen -> {
                AdvertisingTextBottomSheetFragment.newInstance(
                    title = state.title,
                    description = state.description,
                ).show(childFragmentManager)
            }
            is NewBuildingCardState.Effect.ShowAmenitiesFeaturesScreen -> {
                AmenitiesFeaturesBottomSheetFragment.newInstance(
                    title = state.title,
                    features = state.features,
                ).show(childFragmentManager)
            }
            is NewBuildingCardState.Effect.ShowLocationFeaturesScreen -> {
                LocationFeaturesBottomSheetFragment.newInstance(
                    title = state.title,
                    features = state.features,
                ).show(childFragmentManager)
            }
            is NewBuildingCardState.Effect.ShowConstructionScreen -> {
                ConstructionBottomSheetFragment.newInstance(
                    title = state.title,
                    constructions = state.constructions,
                ).show(childFragmentManager)
            }
            is NewBuildingCardState.Effect.ShowContactDetail -> {
                val contactsFragment = DeveloperContactsBottomSheetFragment.newInstance(
                    developer = state.newBuilding.developer,
                    contact = state.newBuilding.contacts,
                    building = state.newBuilding
                )
                // The callback is set on the instance after newInstance, so taps on the sheet's
                // write-us action reach the view model as WriteUsActionClicked.
                contactsFragment.writeUsClickAction = { viewModel.processUIEvent(NewBuildingCardEvent.WriteUsActionClicked) }
                contactsFragment.show(childFragmentManager)
            }
            is NewBuildingCardState.Effect.ShowBrochuresScreen -> {
                BrochuresBottomSheetFragment.newInstance(
                    title = state.title,
                    files = state.files,
                ).show(childFragmentManager)
            }
            is NewBuildingCardState.Effect.ShowFullscreenGallery -> {
                // The gallery opens on the image at state.index within state.urls.
                val intent = ImagesPreviewActivity.createIntent(
                    requireActivity(),
                    state.urls,
                    state.index,
                )
                startActivity(intent)
            }

            NewBuildingCardState.Effect.ShowHomeScreen -> backToHomeScreen()
        }
    }

    private fun handleUiState(state: NewBuildingCardState.UiState) {
        // Groupie diffs the new list against the current groups and updates only the changed
        // items.
        adapter.update(state.items)
    }

    private fun backToHomeScreen() {
        // With CLEAR_TOP plus SINGLE_TOP, an AppActivity already in the task has the activities
        // above it finished and receives this intent itself instead of being recreated.
        // NO_ANIMATION suppresses the transition.
        startActivity(
            AppActivity.startIntent(requireActivity()).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
            )
        )
    }

    private inner class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
            // API 33+ uses the typed getParcelable overload; older versions use the generic form.
            // Both read the key NewBuildingsFlowArgs::class.java.name.
            val flowArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(
                    NewBuildingsFlowArgs::class.java.name,
                    NewBuildingsFlowArgs::class.java
                )
            } else {
                arguments?.getParcelable<NewBuildingsFlowArgs>(NewBuildingsFlowArgs::class.java.name)
            }
            // requireNotNull throws IllegalArgumentException when the argument is missing. The
            // cast is unchecked because the factory returns NewBuildingCardViewModel whatever
            // modelClass asks for.
            return factory.create(
                requireNotNull(
                    flowArgs,
                ),
            ) as VM
        }
    }
}

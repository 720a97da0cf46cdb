/*
 * Hosts the payments screen as Compose content inside a view-binding layout. The view model's
 * state is collected during composition and rendered by PaymentContainerComposables under the app
 * theme. UI events go straight back to the view model. Separately, handleState reacts to an
 * OpenAdDetails state by opening the personal advert activity.
 */
package com.syverix.presentation.payments

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.syverix.presentation.payments.composables.PaymentContainerComposables
import com.syverix.presentation.payments.state.PaymentsState
import com.syverix.theme.SyverixAppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentPaymentsContainerBinding
import tj.somon.somontj.extension.lazyViewModel
import tj.somon.somontj.ui.personal.detail.PersonalAdvertActivity
import timber.log.Timber
import tj.somon.somontj.ui.settings.presentation.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class PaymentsContainerFragment :
    Hilt_PaymentsContainerFragment<FragmentPaymentsContainerBinding, PaymentsState, PaymentsContainerViewModel>(
        FragmentPaymentsContainerBinding::inflate
    ) {

    @Inject
    lateinit var factory: PaymentsContainerViewModel.Factory

    override val viewModel by lazyViewModel {
        factory.create()
    }

    override fun handleState(state: PaymentsState) {
        // Only OpenAdDetails causes a side effect here, and all other states are left to the
        // composables.
        when (state) {
            is PaymentsState.OpenAdDetails -> openAdDetails(state.adId)
            else -> {}
        }
    }

    override fun initViews(binding: FragmentPaymentsContainerBinding) {
        binding.paymentsContent.setContent {
            // Recomposes whenever the view model's state flow emits a new value.
            val state by viewModel.provideState().collectAsState()
            SyverixAppTheme {
                PaymentContainerComposables(
                    uiState = state,
                    onEvent = viewModel::processUIEvent
                )
            }
        }
    }

    private fun openAdDetails(adId: String) {
        // The ad id arrives as a string, but the activity takes an Int. For example, "123" opens
        // ad 123, while "12a" or an out-of-range number throws NumberFormatException, which is
        // only logged, so nothing opens.
        try {
            val intId = adId.toInt()
            val intent = PersonalAdvertActivity.getStartIntent(requireContext(), intId)
            startActivity(intent)
        } catch (ex: NumberFormatException) {
            Timber.e(ex, "Error opening ad details for av id $adId")
        }
    }
}

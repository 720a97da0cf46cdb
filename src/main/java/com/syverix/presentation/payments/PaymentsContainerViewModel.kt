/*
 * Loads the payment list from PaymentsRepository, maps it through PaymentsUIMapper and splits it
 * into all, debit and credit lists for the tabs. The view model keeps one private uiState and
 * sends a copy of it to the UI after each change. The first load starts in init, and until it
 * sends state the screen shows the default Loading state. A cancel shows Loading, calls the
 * repository and then reloads the lists. Ad-number clicks send a one-off OpenAdDetails state
 * instead of the list state.
 */
package com.syverix.presentation.payments

import com.syverix.presentation.payments.state.PaymentsEvent
import com.syverix.presentation.payments.state.PaymentsState
import com.syverix.presentation.payments.state.TransferType
import com.syverix.repository.payments.PaymentsRepository
import tj.somon.somontj.launch
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class PaymentsContainerViewModel @AssistedInject constructor(
    private val repository: PaymentsRepository,
    private val mapper: PaymentsUIMapper,
) : BaseViewModel<PaymentsEvent, PaymentsState>() {

    /**
     * Holds the selected tab and the three lists. Tab changes and refreshes copy only their own
     * fields, so the chosen tab stays selected across reloads.
     */
    private var uiState = PaymentsState.UiState()

    init {
        loadPayments()
    }

    override fun processUIEvent(event: PaymentsEvent) {
        when (event) {
            is PaymentsEvent.TabSelected -> {
                // Only the index changes here, and the lists already loaded are sent again as they
                // are.
                uiState = uiState.copy(selectedTabIndex = event.index)
                sendStateToUi(uiState)
            }

            is PaymentsEvent.CancelClicked -> cancelPaymentClicked(event.paymentId)
            is PaymentsEvent.AdNumberClicked -> adNumberClicked(event.adId)
        }
    }

    override fun getDefaultScreenState(): PaymentsState.Loading {
        return PaymentsState.Loading
    }

    private fun cancelPaymentClicked(paymentId: Long) {
        // If the cancel fails, onError sends the last uiState again, which replaces the Loading
        // state sent below.
        launch(
            onError = {
                sendStateToUi(uiState)
            }
        ) {
            sendStateToUi(PaymentsState.Loading)

            repository.cancelPayment(paymentId)

            // Runs only after cancelPayment returns, so the lists that are shown again reflect the
            // cancellation.
            refreshPayments()
        }
    }

    private fun adNumberClicked(adId: String) {
        // This state does not overwrite uiState, so a later event sends the lists again.
        sendStateToUi(PaymentsState.OpenAdDetails(adId))
    }


    private fun loadPayments() {
        launch {
            refreshPayments()
        }
    }

    private suspend fun refreshPayments() {
        val payments = repository.getPayments()
        val paymentsUI = mapper.map(payments)

        // allPayments holds every item, debitPayments only DEBIT and creditPayments only CREDIT,
        // so other transfer types appear only in allPayments.
        uiState = uiState.copy(
            allPayments = paymentsUI,
            debitPayments = paymentsUI.filter { it.transferType == TransferType.DEBIT },
            creditPayments = paymentsUI.filter { it.transferType == TransferType.CREDIT }
        )
        sendStateToUi(uiState)
    }

    /**
     * No assisted parameters, so create() builds the view model from its injected repository and
     * mapper only.
     */
    @AssistedFactory

    interface Factory {
        fun create(): PaymentsContainerViewModel
    }
}

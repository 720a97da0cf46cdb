/*
 * Screen states built on BaseState: Loading and OpenAdDetails keep the default showPopup of true,
 * while UiState passes false.
 */
package com.syverix.presentation.payments.state

import tj.somon.somontj.ui.settings.vw.BaseState

sealed class PaymentsState(showPopup: Boolean = true) : BaseState(showPopup) {
    data object Loading : PaymentsState()

    data class OpenAdDetails(val adId: String) : PaymentsState()

    /**
     * selectedTabIndex points into tabs, whose default order is ALL, DEBIT, CREDIT, so index 1
     * means debit even though PaymentsTabType lists CREDIT first.
     */
    data class UiState(
        val tabs: List<PaymentsTabState> = listOf(
            PaymentsTabState(type = PaymentsTabType.ALL),
            PaymentsTabState(type = PaymentsTabType.DEBIT),
            PaymentsTabState(type = PaymentsTabType.CREDIT),
        ),
        val selectedTabIndex: Int = 0,
        val allPayments: List<PaymentItemUIState> = emptyList(),
        val debitPayments: List<PaymentItemUIState> = emptyList(),
        val creditPayments: List<PaymentItemUIState> = emptyList(),
    ) : PaymentsState(showPopup = false)
}

/*
 * Wraps one tab's type; UiState builds its default tab list from these.
 */
package com.syverix.presentation.payments.state

data class PaymentsTabState(
    val type: PaymentsTabType,
)

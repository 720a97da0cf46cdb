/*
 * Tab kinds, declared in a different order from UiState's default tabs.
 */
package com.syverix.presentation.payments.state

enum class PaymentsTabType {
    ALL,
    CREDIT,
    DEBIT,
}

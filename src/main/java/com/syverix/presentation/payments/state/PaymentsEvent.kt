/*
 * Screen actions, each carrying the tab index, advert id or payment id it targets.
 */
package com.syverix.presentation.payments.state

sealed class PaymentsEvent {
    data class TabSelected(val index: Int) : PaymentsEvent()
    data class AdNumberClicked(val adId: String) : PaymentsEvent()
    data class CancelClicked(val paymentId: Long) : PaymentsEvent()
}

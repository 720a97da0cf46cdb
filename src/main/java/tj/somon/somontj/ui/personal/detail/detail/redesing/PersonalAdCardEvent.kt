/*
 * A closed set of user actions on a personal ad card. Most carry no data, while toggling history
 * carries the wanted visibility and cancelling an order carries the transaction id.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

sealed class PersonalAdCardEvent {
    data object Back : PersonalAdCardEvent()
    data object ViewAdvert : PersonalAdCardEvent()
    data object EditAdvert : PersonalAdCardEvent()
    data object DeleteAdvert : PersonalAdCardEvent()
    data object RestoreAdvert : PersonalAdCardEvent()
    data object HideAdvert : PersonalAdCardEvent()
    data object TopAdvert : PersonalAdCardEvent()
    data object ShowPaid : PersonalAdCardEvent()
    data object ShowPaidRise : PersonalAdCardEvent()
    data object ShowFreeRise : PersonalAdCardEvent()
    data object ActivateAdvert : PersonalAdCardEvent()
    data object UpdateAdvert : PersonalAdCardEvent()
    data class ShowHistory(val show:Boolean) : PersonalAdCardEvent()
    /**
     * Sent only for a waiting transaction whose transactionId is non-null.
     */
    data class CancelOrder(val transactionId:Long) : PersonalAdCardEvent()
}

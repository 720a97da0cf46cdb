/*
 * Sealed event type for the listing survey, with Skip carrying no data.
 */
package tj.somon.somontj.ui.listing.survey

sealed class ListingSurveyEvent {

    data object Skip : ListingSurveyEvent()
}

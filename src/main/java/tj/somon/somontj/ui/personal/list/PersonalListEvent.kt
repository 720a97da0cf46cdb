/*
 * User and screen inputs that the personal advert list fragment sends to its view model through
 * processUIEvent.
 */
package tj.somon.somontj.ui.personal.list

import tj.somon.somontj.domain.entity.MyAdvert

sealed class PersonalListEvent {
    data object LoadMore : PersonalListEvent()

    data object Refresh : PersonalListEvent()

    data class ItemChanged(val id: Int) : PersonalListEvent()

    data class AdvertChanged(val ad: MyAdvert) : PersonalListEvent()


}

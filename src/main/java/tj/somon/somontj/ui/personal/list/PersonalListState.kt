package tj.somon.somontj.ui.personal.list

import com.xwray.groupie.Group
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.ui.settings.vw.BaseState

/**
 * The list of one cabinet tab (UiState) and the one-off effects the fragment acts on.
 */
sealed class PersonalListState(isEffect: Boolean = true) : BaseState(isEffect) {

    data class UiState(val items: List<Group> = emptyList()) : PersonalListState(false)

    object Effect {
        data class Loading(val isRefreshing: Boolean) : PersonalListState()
        object NewAd : PersonalListState()
        data class OpenAd(val id: Int) : PersonalListState()
        object EndOfListAchieved : PersonalListState()
        data class ShareChangedItem(val ad: MyAdvert) : PersonalListState()
        object ScrollToTop : PersonalListState()
    }
}

package tj.somon.somontj.ui.chat.user.complain

import tj.somon.somontj.ui.settings.vw.BaseState

/**
 * Holds the states the complaint view model emits. UiState passes isEffect false to BaseState, and
 * every class in Effect uses the default true. Effect only groups these classes by name, since
 * they extend ComplainState and not the interface.
 */
sealed class ComplainState(
    isEffect: Boolean = true,
) : BaseState(isEffect) {

    data class UiState(val isSuccess: Boolean = false, val isNeedBlockUser: Boolean = false) : ComplainState(false)

    sealed interface Effect {
        data class ShowError(val message: String) : ComplainState()

        object Close : ComplainState()
        object BlockUser : ComplainState()
        data class Loading(val isShow: Boolean = false) : ComplainState()
    }
}

package tj.somon.somontj.ui.personal.detail.detail.redesing

import androidx.annotation.StringRes

/**
 * Модель для Action Button
 */
data class ActionButtonModel(
    val iconRes: Int,
    @StringRes val text: Int,
    val event: PersonalAdCardEvent,
    val isOutlineType: Boolean = false
)

package tj.somon.somontj.ui.detail.viewmodel

/**
 * The label of an action button on the ad page.
 */
data class ButtonContent(val text: String)

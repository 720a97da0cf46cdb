package tj.somon.somontj.newproject.presentation.allcategories

/**
 * Events of the all-categories screen for its view model. The screen reports taps through the
 * items' callbacks, so it sends none of its own.
 */
sealed interface AllCategoriesEvent

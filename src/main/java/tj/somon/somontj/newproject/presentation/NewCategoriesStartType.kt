package tj.somon.somontj.newproject.presentation

/** What the home tab's rubric row opens: the new-buildings listing or all categories. */
enum class NewCategoriesStartType {
    NEW_BUILDING, ALL_CATEGORIES
}

package tj.somon.somontj.newproject.presentation.allcategories

import tj.somon.somontj.presentation.categoies.LiteCategory

/**
 * Empty rubrics with no new-building item make the view model fetch categories.
 */
class Args(
    val isShowNewBuildingCategory: Boolean,
    val rubrics: List<LiteCategory>,
)

package tj.somon.somontj.ui.base

import tj.somon.somontj.model.data.server.response.RubricRemote

/**
 * Rubric chips of a list: the selected rubric tree, the total count and the rubrics themselves.
 */
data class RubricModel(
    val selectedTreeID: Int,
    val totalCount: Int,
    val rubrics: List<RubricRemote>,
)

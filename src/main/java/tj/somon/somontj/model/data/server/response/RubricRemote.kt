package tj.somon.somontj.model.data.server.response

/** A root rubric on the home page, with its number of adverts. */
data class RubricRemote(
    val id: Int,
    val name: String?,
    val icon: String?,
    val count: Int,
    val treeId: Int,
    val slug: String?
)

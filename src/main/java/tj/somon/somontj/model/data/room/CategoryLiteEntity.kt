/*
 * Plain data holder with no Room annotations, carrying a subset of CategoryEntity's fields under
 * the same names and types.
 */
package tj.somon.somontj.model.data.room

data class CategoryLiteEntity(
    val id: Int,
    val name: String,
    val slug: String,
    val path: String?,
    val image: String?,
    val advertsCount: Int,
    val priceRequired: Boolean,
    val jobRubric: Boolean,
    val serverOrder: Int,
    val parent: Int?,
    val rootParentId: Int,
)

package tj.somon.somontj.model.repository.categories

import tj.somon.somontj.model.data.server.response.LiteCategoryRemote

/** The light category tree as stored on the device. */
interface LocalCategoryRepository {
    suspend fun allCategories(): List<LiteCategoryRemote>
    suspend fun categoryById(id: Int): LiteCategoryRemote?
}

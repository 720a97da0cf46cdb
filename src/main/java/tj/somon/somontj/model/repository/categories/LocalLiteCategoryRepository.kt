/*
 * Local side of the lite category store, implementing LocalCategoryRepository on top of
 * LiteCategoryDao. Writes return Completables that callers must subscribe to or await. Reads are
 * suspend functions backed by DAO calls.
 */
package tj.somon.somontj.model.repository.categories

import io.reactivex.Completable
import javax.inject.Inject
import tj.somon.somontj.model.data.server.response.LiteCategoryRemote

class LocalLiteCategoryRepository @Inject constructor(
    private val liteCategoryDao: LiteCategoryDao
) : LocalCategoryRepository {

    fun clearCategories(): Completable {
        return liteCategoryDao.deleteAll()
    }

    fun insertLiteCategory(vararg categories: LiteCategoryRemote): Completable {
        return liteCategoryDao.insertAll(*categories)
    }

    override suspend fun allCategories(): List<LiteCategoryRemote> {
        // Blocks the calling thread until the Maybe query resolves.
        return liteCategoryDao.getAll().blockingGet()
    }

    override suspend fun categoryById(id: Int): LiteCategoryRemote? {
        return liteCategoryDao.categoryById(id)
    }
}

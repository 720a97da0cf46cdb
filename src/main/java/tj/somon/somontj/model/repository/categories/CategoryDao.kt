/*
 * Room DAO for the category table, with RxJava reads of root rows, child rows, subcategory counts
 * and ad sums, plus plain synchronous writes. The default methods combine these writes, and each
 * step runs as its own statement. updateData replaces the whole table. updateLite syncs the table
 * with a mark-and-sweep over the outdated flag, and updateCount writes counts row by row.
 */
package tj.somon.somontj.model.repository.categories

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Maybe
import io.reactivex.Single
import tj.somon.somontj.model.data.room.CategoryEntity
import tj.somon.somontj.model.data.room.CategoryLiteEntity
import tj.somon.somontj.model.data.server.response.CountResponse

@Dao
interface CategoryDao {

    @Query("SELECT * FROM category WHERE parent IS NULL")
    fun getRootLevel(): Single<List<CategoryEntity>>

    @Query("UPDATE category " +
            "SET name =:name, slug =:slug, path =:path, image =:image, priceRequired =:priceRequired, jobRubric =:jobRubric, parent =:parent, serverOrder =:serverOrder, outdated =:outdated " +
            "WHERE id =:id")
    fun updateCategory(name: String, slug: String, path: String?, image: String?, priceRequired: Boolean, jobRubric: Boolean, parent: Int?, serverOrder: Int, outdated: Boolean, id: Int)

    @Query("SELECT * FROM category")
    fun getAll(): Single<List<CategoryEntity>>

    @Query("SELECT * FROM category WHERE parent =:parent")
    fun getCategoryListByParent(parent: Int): Single<List<CategoryEntity>>

    @Query("SELECT SUM(count) FROM category")
    fun getSumAdsByParent(): Maybe<Int>

    /**
     * When no row has this parent the sum is NULL, and the repository maps an empty result to 0
     * through toSingle.
     */
    @Query("SELECT SUM(count) FROM category WHERE parent =:parent")
    fun getSumAdsByParent(parent: Int): Maybe<Int>

    /**
     * Counts every row that has a parent, which means all subcategories across all rubrics.
     */
    @Query("SELECT COUNT(*) FROM category WHERE parent IS NOT NULL")
    fun getCountSubCategoriesByParent(): Single<Int>

    @Query("SELECT COUNT(*) FROM category WHERE parent =:parent")
    fun getCountSubCategoriesByParent(parent: Int): Single<Int>

    /**
     * REPLACE swaps out any row with a conflicting key, so inserting a duplicate id keeps the
     * newest entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg categories: CategoryEntity)

    @Query("DELETE FROM category")
    fun deleteAll()

    @Deprecated("использовать CategoryRepository->getCategoryById")
    @Query("SELECT * FROM category WHERE id =:id")
    fun getCategory(id: Int): Maybe<CategoryEntity>

    /**
     * Passing true removes the rows that updateLite left marked outdated.
     */
    @Query("DELETE FROM category WHERE outdated =:oldData")
    fun deleteNotExistsCategories(oldData: Boolean)

    @Query("UPDATE category SET outdated =:outdated")
    fun updateOutdated(outdated: Boolean)

    @Query("UPDATE category SET count =:count WHERE id =:id")
    fun updateCount(id: Int, count: Int)

    /**
     * Issues one UPDATE per entry, and an id with no stored row changes nothing.
     */
    fun updateCount(counts: List<CountResponse>) {
        for (count in counts) {
            updateCount(count.id, count.count)
        }
    }

    /**
     * Delete comes first, so any category missing from the arguments is gone afterwards, and
     * calling this with no arguments empties the table.
     */
    fun updateData(vararg categories: CategoryEntity) {
        deleteAll()
        insertAll(*categories)
    }

    /**
     * Example: stored ids are 1, 2 and 3, and the input holds 1 and 3. Every row is marked
     * outdated, rows 1 and 3 are rewritten with outdated false, and row 2 is deleted. An input id
     * 4 with no stored row is never added, because updateCategory only updates.
     */
    fun updateLite(categories: Array<CategoryLiteEntity>) {
        updateOutdated(true)
        for (category in categories) {
            updateCategory(
                category.name,
                category.slug,
                category.path,
                category.image,
                category.priceRequired,
                category.jobRubric,
                category.parent,
                category.serverOrder,
                false,
                category.id
            )
        }
        // This must run after the loop, because before it every row is still marked outdated and
        // all of them would be deleted.
        deleteNotExistsCategories(true)
    }

    @Deprecated("использовать CategoryRepository->getCategoryById")
    @Query("SELECT * FROM category WHERE id =:id")
    fun getCategoryById(id: Int): CategoryEntity?

    @Query("SELECT jobRubric FROM category WHERE id =:id")
    fun isJobCategoryById(id: Int): Boolean?
}

/*
 * Repository that serves categories from two stores. One is the Room category table reached
 * through CategoryDao, whose RxJava queries mostly subscribe on the IO scheduler. The other is the
 * lite category cache, read with suspend calls and filled from the remote tree when it is empty.
 * Attribute and parent lookups expand a category into its ancestor chain, root first, and then
 * merge or map each level. A parent of -1 means all categories.
 */
package tj.somon.somontj.model.repository.categories

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.toCompletable
import javax.inject.Inject
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.model.AdAttributeDescription
import tj.somon.somontj.model.data.room.CategoryEntity
import tj.somon.somontj.model.data.room.CategoryLiteEntity
import tj.somon.somontj.model.data.server.response.CountResponse
import tj.somon.somontj.model.interactor.attributesFromString
import tj.somon.somontj.model.interactor.toCategory
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.categoies.LiteCategory

class CategoryRepository @Inject constructor(
    private val schedulers: SchedulersProvider,
    private val categoryDao: CategoryDao,
    private val remoteCategoryRepository: RemoteCategoryRepository,
    private val localCategoryRepository: LocalLiteCategoryRepository,
) {

    /**
     * The local cache wins when it is non-empty. Otherwise the remote tree is fetched, stored
     * while storage errors are ignored, and returned. A remote failure still propagates to the
     * caller.
     */
    suspend fun allCategories(): List<LiteCategory> {
        val localCategory = localCategoryRepository.allCategories().map { it.toDomain() }
        if (localCategory.isNotEmpty()) {
            return localCategory
        } else {
            val liteTree = remoteCategoryRepository.liteTree()
            localCategoryRepository.insertLiteCategory(*liteTree.toTypedArray())
                    .onErrorComplete()
                    .blockingAwait()
            return liteTree.map { it.toDomain() }
        }
    }

    fun getCategoryListByParent(parent: Int): Single<List<CategoryEntity>> =
            categoryDao.getCategoryListByParent(parent).subscribeOn(schedulers.io())

    fun getCountSubCategoriesByParent(parent: Int): Single<Int> {
        return if (parent == -1) categoryDao.getCountSubCategoriesByParent().subscribeOn(schedulers.io())
        else categoryDao.getCountSubCategoriesByParent(parent).subscribeOn(schedulers.io())
    }

    /**
     * For a real parent, an empty sum result becomes DEFAULT_VALUE (0), so the Single always emits
     * a value.
     */
    fun getSumAdsByParent(parent: Int): Single<Int> {
        // All ads are the rubrics' ads: a rubric holds its categories' ads (updateCountInCategory writes the rubrics'
        // counts), so a sum over every stored category would count each ad twice.
        return if (parent == -1) categoryDao.getRootLevel()
                .map { rubrics -> rubrics.sumOf { it.advertsCount } }
                .subscribeOn(schedulers.io())
        else categoryDao.getSumAdsByParent(parent)
                .toSingle(DEFAULT_VALUE)
                .subscribeOn(schedulers.io())
    }

    fun deleteAll(): Completable =
            { categoryDao.deleteAll() }.toCompletable()
                    .subscribeOn(schedulers.io())

    val rootCategory: Single<List<CategoryEntity>>
        /**
         * JvmName keeps this getter's JVM name from clashing with the getRootCategory() function
         * below. The same applies to allCategories.
         */
        @JvmName("rootCategoryValue") get() = categoryDao.getRootLevel().subscribeOn(schedulers.io())

    val allCategories: Single<List<CategoryEntity>>
        /**
         * Unlike rootCategory, this applies no subscribeOn, so the query runs on the subscriber's
         * scheduler.
         */
        @JvmName("allCategoriesValue") get() = categoryDao.getAll()

    fun getRootCategory() = rootCategory

    fun getAllCategories() = allCategories

    fun updateData(vararg categories: CategoryEntity) {
        categoryDao.updateData(*categories)
    }

    fun updateDataLite(vararg categories: CategoryLiteEntity) {
        // Copies the varargs into an array for the DAO's mark-and-sweep. Stored rows whose ids are
        // absent are deleted, and new ids are not inserted.
        categoryDao.updateLite(arrayOf(*categories))
    }

    fun updateCountInCategory(counts: List<CountResponse>) {
        categoryDao.updateCount(counts)
    }

    /**
     * On a cache miss, this falls back to the full lite list, which may fetch the remote tree and
     * fill the cache.
     */
    suspend fun categoryById(id: Int): LiteCategory? {
        return localCategoryRepository.categoryById(id)?.toDomain()
            ?: allCategories().firstOrNull { it.id == id }
    }

    fun getCategory(id: Int): Maybe<CategoryEntity> {
        return categoryDao.getCategory(id)
                .subscribeOn(schedulers.io())
    }

    fun getCategoryById(id: Int): CategoryEntity? {
        return categoryDao.getCategoryById(id)
    }

    fun isJobCategoryById(id: Int): Boolean? {
        return categoryDao.isJobCategoryById(id)
    }

    /**
     * Features are parsed level by level and flattened into one list, with ancestors' attributes
     * first. An unknown id gives an empty Maybe and therefore an empty list.
     */
    fun getAttributesByCategoryId(id: Int): Single<List<AdAttributeDescription>> {
        return categoryDao.getCategory(id)
            .subscribeOn(schedulers.io())
            .toObservable()
            .flatMap { parents(it) }
            .map { it.features }
            .flatMap { Observable.fromIterable(it.attributesFromString()) }
            .toList()
    }

    fun getMapAttributesByCategoryId(id: Int): Single<Map<String, AdAttributeDescription>> {
        return categoryDao.getCategory(id)
            .subscribeOn(schedulers.io())
            .toObservable()
            .flatMap { parents(it) }
            .map { it.features }
            .flatMap { Observable.fromIterable(it.attributesFromString())}
            .toList()
            .map {
                // Ancestors come before the category, so a later attribute replaces an earlier one
                // with the same name. If both the root and the child define "price", the child's
                // entry is kept.
                val map = mutableMapOf<String, AdAttributeDescription>()
                it.forEach { attrDescription ->
                    map[attrDescription.name] = attrDescription
                }
                map
            }
    }

    /**
     * Gives the chain root first, ending with the category itself, converted to Category. No
     * scheduler is applied here.
     */
    fun getParents(id: Int): Single<List<Category>> {
        return categoryDao.getCategory(id)
            .toObservable()
            .flatMap { parents(it) }
            .toList()
            .toObservable()
            .flatMapIterable { it }
            .map { it.toCategory() }
            .toList()
    }

    /**
     * Recurses up the parent ids and concatenates ancestors before the entity. Example: id 5 with
     * parent 2, where 2 has no parent, emits 2 and then 5. If a parent id has no row, that branch
     * is empty and only the entities below it are emitted.
     */
    private fun parents(entity: CategoryEntity) : Observable<CategoryEntity> {
        if (entity.parent == null) {
            return Observable.just(entity)
        }

        val parent = Observable.just(entity.parent)
            .flatMap { parent ->
                categoryDao.getCategory(parent).toObservable()
                    .flatMap { parents(it) }
            }

        return Observable.concat(parent, Observable.just(entity))
    }

    companion object {
        /**
         * Ad sum reported when a parent's sum query yields nothing.
         */
        private const val DEFAULT_VALUE = 0
    }
}

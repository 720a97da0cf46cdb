/*
 * Serves category data from the local category repository as presentation Category objects, and
 * refreshes that store from the remote repository. A refresh fetches either the full nested tree
 * or the lite tree and flattens it recursively, stamping each node's parent, rootParentId and (for
 * children and lite roots) a serverOrder equal to its position among its siblings. It then writes
 * the result in one batch and reads the root categories back. getCategories chains refresh,
 * ad-count update and read in a fixed order and can add synthetic "all ads" entries with negative
 * ids.
 */
package tj.somon.somontj.model.interactor.category

import com.syverix.uneguimn.R
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import retrofit2.Response
import timber.log.Timber
import tj.somon.somontj.domain.BaseInteractor
import tj.somon.somontj.model.AdAttributeDescription
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.data.room.CategoryEntity
import tj.somon.somontj.model.data.room.CategoryLiteEntity
import tj.somon.somontj.model.data.server.response.CategoryLiteResponse
import tj.somon.somontj.model.data.server.response.CategoryResponse
import tj.somon.somontj.model.interactor.toCategory
import tj.somon.somontj.model.interactor.toRoomCategory
import tj.somon.somontj.model.repository.categories.CategoryRepository
import tj.somon.somontj.model.repository.categories.RemoteCategoryRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.realm.Cities
import tj.somon.somontj.utils.RxUtils
import tj.somon.somontj.utils.ServerTimeProvider
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CategoryInteractorImpl @Inject constructor(
    private val remoteCategoryRepository: RemoteCategoryRepository,
    private var categoryRepository: CategoryRepository,
    private var resourceManager: ResourceManager,
    private var prefManager: PrefManager,
    schedulers: SchedulersProvider,
) : CategoryInteractor, BaseInteractor(schedulers) {

    /**
     * Meant for zipWith against Observable.range(0, size): it writes the sibling index into
     * serverOrder and returns the same, now mutated, response object.
     */
    private val categoryBiFunction = BiFunction<CategoryResponse, Int, CategoryResponse> { category, i ->
        category.serverOrder = i
        category
    }

    private val categoryLiteBiFunction = BiFunction<CategoryLiteResponse, Int, CategoryLiteResponse> { category, i ->
        category.serverOrder = i
        category
    }

    override fun getSubCategoryCount(categoryId: Int): Single<Int> {
        return categoryRepository.getCountSubCategoriesByParent(categoryId)
    }

    override fun getCategoriesByParentId(parentId: Int): Single<List<Category>> {
        return categoryRepository.getCategoryListByParent(parentId)
            .flattenAsObservable { it }
            .map { it.toCategory() }.toList()
    }

    /**
     * When withAllInAdCategory is set, a synthetic entry comes first because concatWith subscribes
     * to the children only after it. For parentId 12 the entry has id -12, serverOrder 12 and the
     * parent's summed ad count.
     */
    override fun getCategoryByParentId(parentId: Int, parentName: String, withAllInAdCategory: Boolean): Observable<Category> {
        var o = categoryRepository.getCategoryListByParent(parentId)
            .flattenAsObservable { it }
            .map { it.toCategory() }

        if (withAllInAdCategory) {
            val allInAdString = resourceManager.getString(R.string.all_in_ad_category, parentName)
            o = categoryRepository.getSumAdsByParent(parentId)
                .toObservable()
                .flatMap { count ->
                    val allInAdCategory = Category(
                        id = parentId * -1,
                        name = allInAdString,
                        advertsCount = count,
                        serverOrder = parentId,
                        parent = parentId,
                        rootParentId = parentId
                    )
                    Observable.just(allInAdCategory)
                }
                .concatWith(o)
        }
        return o
    }

    override fun getCategory(id: Int): Maybe<Category> {
        return categoryRepository.getCategory(id).map { it.toCategory() }
    }

    /**
     * Synchronous lookup that returns null when the repository has no category with this id.
     */
    override fun getCategoryById(id: Int): Category? {
        return categoryRepository.getCategoryById(id)?.let { it.toCategory() }
    }

    override fun getAttributes(categoryId: Int): Single<List<AdAttributeDescription>> {
        return categoryRepository.getAttributesByCategoryId(categoryId)
    }

    /**
     * The steps run strictly in order: optional wipe, tree load, remote count fetch, count write,
     * then the root read. A district selection takes precedence over cities. For districts [3, 7]
     * the locality filter is "3,7" and the region filter is null. With no districts, the region
     * filter is the joined city ids, which is an empty string when no cities are selected.
     */
    override fun getCategories(forceUpdate: Boolean, getFullTree: Boolean,  withAllAdCategory: Boolean): Observable<Category> {
        val o = if (forceUpdate) {
            categoryRepository.deleteAll()
        } else {
            Completable.complete()
        }

        val selectedCities = prefManager.getSelectedCities()
        val selectedDistrictIds = Cities.getSelectedDistrictIds(selectedCities)
        val adLocalityIds = if (selectedDistrictIds.isEmpty()) {
            null
        } else {
            selectedDistrictIds.joinToString(",")
        }
        val adRegionIds = if (adLocalityIds == null) {
            Cities.getSelectedCityIds(selectedCities).joinToString(",")
        } else {
            null
        }

        // loadTree receives the roots currently stored, so an empty local store forces a full tree
        // download instead of the lite one.
        val countsO = o.andThen(categoryRepository.getRootCategory())
            .flatMapCompletable { loadTree(it, getFullTree) }
            .andThen(remoteCategoryRepository.categoriesCount(adRegionIds, adLocalityIds))
            .flatMapCompletable {
                Completable.fromAction { categoryRepository.updateCountInCategory(it) }
            }

        var ao = countsO
            .andThen(categoryRepository.getRootCategory())
            .toObservable()
            .flatMapIterable { it }
            .map { it.toCategory() }

        if (withAllAdCategory) {
            val allAdString = resourceManager.getString(R.string.all_ad_categories)
            // The pseudo-category uses id -1 and serverOrder -1, so after sorting it precedes
            // every category with serverOrder 0 or more, such as lite-tree roots numbered from 0.
            ao = ao.concatWith(categoryRepository.getSumAdsByParent(-1)
                .toObservable()
                .flatMap { count ->
                    val category = Category(
                        id = -1,
                        name = allAdString,
                        advertsCount = count,
                        serverOrder = -1,
                        rootParentId = -1
                    )
                    Observable.just(category)
                })
        }

        // sorted buffers every emission until the upstream completes, so callers receive nothing
        // until counts and the optional total are all loaded.
        return ao.sorted { first, second ->
            first.serverOrder.compareTo(second.serverOrder)
        }
    }

    override fun getFullTree(): Completable = loadFullTree()

    /**
     * Takes the full download when nothing is stored or the caller asks for it. Otherwise it
     * requests the lite tree with one retry after 200 ms. A 304 completes without touching the
     * store, and a missing body also completes without writing.
     */
    private fun loadTree(categories: List<CategoryEntity>, getFullTree: Boolean): Completable {
        return if (categories.isEmpty() || getFullTree) {
            Timber.v("Start loading full tree")
            loadFullTree()
        } else {
            remoteCategoryRepository.getLiteTree()
                .toObservable()
                .retryWhen { aThrowableObservable -> RxUtils.retryCount(aThrowableObservable, 1, 200, TimeUnit.MILLISECONDS) }
                .firstOrError()
                .flatMapCompletable { response: Response<List<CategoryLiteResponse>> ->
                    ServerTimeProvider.setFromDateHeader(response.headers())
                    // The date header is recorded for every response, but the lite-tree server
                    // time only for a 200.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        ServerTimeProvider.setLiteTreeServerTime(response.headers())
                    }

                    if (HttpURLConnection.HTTP_NOT_MODIFIED == response.code()) {
                        return@flatMapCompletable Completable.complete()
                    }

                    return@flatMapCompletable response.body()?.let { categoryLitesResponse ->
                        parseLiteTree(categoryLitesResponse).ignoreElement()
                    } ?: Completable.complete()
                }
        }
    }

    override
    /**
     * Same retry policy as the lite path. The tree-v2 server time is recorded only on 200, and a
     * 304 skips parsing. Any other response has its body force-unwrapped, so a null body throws
     * NullPointerException and fails the Completable.
     */
    fun loadFullTree(): Completable {
        return remoteCategoryRepository.getFullTree()
            .toObservable()
            .retryWhen { aThrowableObservable -> RxUtils.retryCount(aThrowableObservable, 1, 200, TimeUnit.MILLISECONDS) }
            .flatMapCompletable { response ->
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    ServerTimeProvider.setTreeV2ServerTime(response.headers())
                }
                ServerTimeProvider.setFromDateHeader(response.headers())
                if (response.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    Timber.v("Get 304. Skip network loading")
                    return@flatMapCompletable Completable.complete()
                }
                return@flatMapCompletable parseTree(response.body()!!).ignoreElement()
            }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private fun parseTree(categories: List<CategoryResponse>): Single<List<CategoryEntity>> {
        // Roots get rootParentId set to their own id before recursion, because children() copies
        // that value down to every descendant. The whole flattened tree goes to updateData in a
        // single call. Unlike the lite path, full-tree roots are not given a serverOrder here.
        return Observable.just(categories)
            .flatMapIterable { it }
            .flatMap { category ->
                if (category.parent == null) {
                    category.rootParentId = category.id
                }
                Timber.v("Start loading children")
                children(category)
            }
            .map { it.toRoomCategory(it.parent) }
            .toList()
            .flatMap {
                categoryRepository.updateData(*it.toTypedArray())
                return@flatMap categoryRepository.getRootCategory()
            }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private fun parseLiteTree(categories: List<CategoryLiteResponse>): Single<List<CategoryEntity>> {
        return Observable.just(categories)
            .flatMapIterable { it }
            .zipWith(Observable.range(0, categories.size), categoryLiteBiFunction)
            .flatMap { category ->
                if (category.parent == null) {
                    category.rootParentId = category.id
                }
                return@flatMap childrenLite(category)
            }
            .map { it.toRoomCategory(it.parent) }
            .toList()
            .flatMap {
                categoryRepository.updateDataLite(*it.toTypedArray())
                return@flatMap categoryRepository.getRootCategory()
            }
    }

    /**
     * Emits the category itself plus all of its descendants. Each child's fields are set in
     * doOnNext before recursing, so grandchildren inherit the already-updated rootParentId. For
     * root 5 with children [8, 9], child 8 gets serverOrder 0 and child 9 gets 1, and both get
     * parent 5 and rootParentId 5.
     */
    private fun children(category: CategoryResponse): Observable<CategoryResponse> {
        if (category.children.isNullOrEmpty()) {
            return Observable.just(category)
        }

        val mergeWith = Observable.just(category)

        val childCategories = Observable.fromIterable(category.children)
            .zipWith(Observable.range(0, category.children.size), categoryBiFunction)
            .doOnNext { child ->
                child.parent = category.id
                child.rootParentId = category.rootParentId
            }

        return mergeWith.mergeWith(childCategories.flatMap {
            return@flatMap children(it)
        })
    }

    private fun childrenLite(category: CategoryLiteResponse): Observable<CategoryLiteResponse> {
        // Same recursion as children(), but the lite children list is only checked for emptiness,
        // not for null.
        if (category.children.isEmpty()) {
            return Observable.just(category)
        }

        val mergeWith: Observable<CategoryLiteResponse> = Observable.just(category)

        val childCategories = Observable.fromIterable(category.children)
            .zipWith(Observable.range(0, category.children.size), categoryLiteBiFunction)
            .doOnNext { child ->
                child.parent = category.id
                child.rootParentId = category.rootParentId
            }

        return mergeWith.mergeWith(childCategories.flatMap {
            return@flatMap childrenLite(it)
        })
    }

    override fun getMapAttributesByCategoryId(categoryId: Int): Single<Map<String, AdAttributeDescription>> =
        categoryRepository.getMapAttributesByCategoryId(categoryId)

    /**
     * The full tree is loaded before the typed request. Because retryWhen resubscribes the whole
     * upstream, a retry repeats the tree load as well. onErrorResumeNext re-emits the same error,
     * so a failure there is passed on unchanged.
     */
    override fun getCategoriesByType(type: Int): Single<List<Suggested>> =
        getFullTree()
            .onErrorResumeNext { error -> Completable.error(error) }
            .andThen(remoteCategoryRepository.getCategoriesByType(type))
            .toObservable()
            .retryWhen { throwableObservable -> RxUtils.retryCount(throwableObservable, 1, 200, TimeUnit.MILLISECONDS) }
            .firstOrError()

    /**
     * Unlike loadTree, this path has no retry and records no server time. A 304 serves the roots
     * already stored, and any other response is parsed, stored and returned as roots. A null body
     * here throws NullPointerException.
     */
    override fun getCategoriesLite(): Single<List<Category>> {
        return remoteCategoryRepository.getLiteTree()
            .flatMap { response ->
                if (response.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    return@flatMap categoryRepository.getRootCategory()
                        .toObservable()
                        .flatMapIterable { it }
                        .map { it.toCategory() }
                        .toList()
                }
                return@flatMap parseLiteTree(response.body()!!)
                    .map { categoryEntities ->
                        return@map categoryEntities.map { it.toCategory() }
                    }
            }
    }

    /**
     * This is the only method in this class that wraps its result in the base class's
     * applySchedulers. The others return their streams without it.
     */
    override fun getParents(childId: Int) = applySchedulers(categoryRepository.getParents(childId))

}

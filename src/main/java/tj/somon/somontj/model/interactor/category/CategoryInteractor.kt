/*
 * Declares the category operations that callers depend on: loading the category tree, looking
 * categories up by id, parent or type, and reading a category's attributes, parents and
 * subcategory count. Every call returns an RxJava type except getCategoryById, which returns a
 * nullable Category directly.
 */
package tj.somon.somontj.model.interactor.category

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import tj.somon.somontj.model.AdAttributeDescription
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.presentation.categoies.Category

interface CategoryInteractor {
    fun loadFullTree(): Completable
    fun getFullTree(): Completable
    /**
     * Emits categories one at a time through an Observable rather than as a single list.
     */
    fun getCategories(forceUpdate: Boolean, getFullTree: Boolean, withAllAdCategory: Boolean): Observable<Category>
    fun getCategory(categoryId: Int): Maybe<Category>
    fun getCategoryById(categoryId: Int): Category?
    fun getMapAttributesByCategoryId(categoryId: Int): Single<Map<String, AdAttributeDescription>>
    fun getCategoryByParentId(parentId: Int, parentName: String, withAllInAdCategory: Boolean): Observable<Category>
    fun getCategoriesByParentId(parentId: Int): Single<List<Category>>
    fun getCategoriesByType(type: Int): Single<List<Suggested>>
    fun getCategoriesLite(): Single<List<Category>>
    fun getAttributes(categoryId: Int): Single<List<AdAttributeDescription>>
    fun getParents(categoryId: Int): Single<List<Category>>
    fun getSubCategoryCount(categoryId: Int): Single<Int>
}

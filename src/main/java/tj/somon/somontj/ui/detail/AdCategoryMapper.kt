/*
 * Converts a stored category row into the presentation Category, shaped as an RxJava Function so
 * it can be passed straight to map.
 */
package tj.somon.somontj.ui.detail

import io.reactivex.functions.Function

import tj.somon.somontj.model.data.room.CategoryEntity
import tj.somon.somontj.model.interactor.toCategory
import tj.somon.somontj.presentation.categoies.Category

object AdCategoryMapper : Function<CategoryEntity, Category> {

    @Throws(Exception::class)
    override fun apply(it: CategoryEntity): Category {
        return it.toCategory()
    }
}

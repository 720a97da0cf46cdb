/*
 * Declares the favorites model contract. It exposes observable streams of rubrics, ad changes and
 * states, plus calls to set the rubric tree, page more ads, refresh, detach observers and tear
 * down.
 */
package tj.somon.somontj.ui.favorites

import io.reactivex.Observable
import tj.somon.somontj.ui.base.AdChanges
import tj.somon.somontj.ui.base.ModelState
import tj.somon.somontj.ui.base.RubricModel

interface FavoriteMVP {

    interface Model {

        fun rubrics(): Observable<RubricModel>

        fun adChanges(): Observable<AdChanges>

        fun states(): Observable<ModelState>

        fun setRubricTreeId(rubricID: Int)

        fun canLoadMoreAds(): Boolean

        fun loadMoreAds()

        fun removeAllObservers()

        fun refresh()
        fun destroy()
    }
}

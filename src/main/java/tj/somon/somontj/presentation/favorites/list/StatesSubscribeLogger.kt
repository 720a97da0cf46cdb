/*
 * A stateless Rx Consumer that logs a verbose Timber line for a states subscription and ignores
 * the Disposable.
 */
package tj.somon.somontj.presentation.favorites.list

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

internal object StatesSubscribeLogger : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        Timber.v("FavoritesModel: States onSubscribe")
    }
}

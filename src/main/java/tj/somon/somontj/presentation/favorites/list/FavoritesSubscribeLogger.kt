/*
 * A stateless Rx Consumer that writes a verbose Timber line on subscription and ignores the
 * Disposable it receives.
 */
package tj.somon.somontj.presentation.favorites.list

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

internal object FavoritesSubscribeLogger : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        Timber.v("FavoritesModel: Realm favorites onSubscribe")
    }
}

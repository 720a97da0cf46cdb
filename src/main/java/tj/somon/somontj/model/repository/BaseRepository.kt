/*
 * Lets subclasses move a Single's work to the io scheduler and deliver its result on the ui
 * scheduler.
 */
package tj.somon.somontj.model.repository

import io.reactivex.Single
import tj.somon.somontj.model.system.SchedulersProvider

abstract class BaseRepository(private val schedulers: SchedulersProvider) {

    /**
     * The extension and the plain function would otherwise share one JVM signature, so this rename
     * avoids the clash.
     */
    @JvmName("applySchedulersSingle")
    fun <T> Single<T>.applySchedulers(): Single<T> = applySchedulers(this)

    fun <T> applySchedulers(single: Single<T>): Single<T> =
        single
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
}

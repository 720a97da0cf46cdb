/*
 * Gives interactor subclasses one place to attach RxJava schedulers taken from the injected
 * SchedulersProvider. The applySchedulers forms subscribe on the io scheduler and deliver results
 * on the ui scheduler, while the applyMainSchedulers forms both subscribe and observe on the ui
 * scheduler. Each plain method has an extension twin that calls it, so callers can chain
 * .applySchedulers() at the end of a stream.
 */
package tj.somon.somontj.domain

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import tj.somon.somontj.model.system.SchedulersProvider

open class BaseInteractor(
        val schedulers: SchedulersProvider
) {

    @JvmName("applySchedulersSingle")
    fun <T> Single<T>.applySchedulers(): Single<T> = applySchedulers(this)

    @JvmName("applySchedulersMaybe")
    fun <T> Maybe<T>.applySchedulers(): Maybe<T> = applySchedulers(this)

    @JvmName("applySchedulersObservable")
    fun <T> Observable<T>.applySchedulers(): Observable<T> = applySchedulers(this)

    fun Completable.applySchedulers(): Completable = subscribeOn(schedulers.io()).observeOn(schedulers.ui())

    fun <T> applySchedulers(single: Single<T>): Single<T> {
        return single
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    fun <T> applySchedulers(maybe: Maybe<T>): Maybe<T> {
        return maybe
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
    }

    fun <T> applySchedulers(observable: Observable<T>): Observable<T> {
        return observable
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
    }

    /**
     * Both work and delivery stay on the ui scheduler, for sources that must start on it.
     */
    fun <T> applyMainSchedulers(single: Single<T>): Single<T> {
        return single
            .subscribeOn(schedulers.ui())
            .observeOn(schedulers.ui())
    }

    fun <T> applyMainSchedulers(maybe: Maybe<T>): Maybe<T> {
        return maybe
            .subscribeOn(schedulers.ui())
            .observeOn(schedulers.ui())
    }

    fun <T> applyMainSchedulers(flowable: Flowable<T>): Flowable<T> {
        return flowable
            .subscribeOn(schedulers.ui())
            .observeOn(schedulers.ui())
    }

    @JvmName("applyMainSchedulersSingle")
    fun <T> Single<T>.applyMainSchedulers(): Single<T> = applyMainSchedulers(this)

    @JvmName("applyMainSchedulersMaybe")
    fun <T> Maybe<T>.applyMainSchedulers(): Maybe<T> = applyMainSchedulers(this)

    fun Completable.applyMainSchedulers(): Completable = subscribeOn(schedulers.ui()).observeOn(schedulers.ui())
}

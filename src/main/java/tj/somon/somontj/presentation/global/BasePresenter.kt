/*
 * Base presenter that ties every RxJava subscription it starts to the presenter's lifetime by
 * collecting them in one composite, which onDestroy disposes. Subclasses either hand a disposable
 * to connect, or call execute. Execute subscribes to a server-model stream and passes start,
 * finish, success, server-error and failure events to a DataCallback.
 */
package tj.somon.somontj.presentation.global

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import moxy.MvpPresenter
import moxy.MvpView
import timber.log.Timber
import tj.somon.somontj.model.BaseServerModel

open class BasePresenter<V : MvpView> : MvpPresenter<V>() {

    /**
     * Shared by connect and both execute overloads; after onDestroy disposes it, any disposable
     * added later is disposed at once.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        compositeDisposable.dispose()
    }

    /**
     * Needed because this extension and connect(disposable) would otherwise compile to the same
     * JVM signature, since the receiver becomes the first parameter.
     */
    @JvmName("connectDisposable")
    protected fun Disposable.connect() {
        compositeDisposable.add(this)
    }

    protected fun connect(disposable: Disposable) = disposable.connect()

    fun <T : BaseServerModel> execute(single: Single<T>, callback: DataCallback<T>?): Disposable {
        return single.doOnSubscribe { disposable ->
            compositeDisposable.add(disposable)
            callback?.onStart()
        }.doFinally {
            callback?.onFinish()
        }.subscribeBy(
            onSuccess = { model ->
                when {
                    model.isSuccessful -> callback?.onSuccess(model)
                    model.isSingleError() -> callback?.onServerError(model.error)
                    model.isMultiplyError() -> callback?.onServerErrors(model.errors)
                }
            }, onError = { callback?.onError(it) }
        )
    }

    fun <T : BaseServerModel> execute(observable: Observable<T>, callback: DataCallback<T>?): Disposable {
        return observable.doOnSubscribe { disposable ->
            compositeDisposable.add(disposable)
            callback?.onStart()
        }.doFinally {
            callback?.onFinish()
        }.subscribeBy(
            onNext = { model ->
                when {
                    model.isSuccessful -> callback?.onSuccess(model)
                    model.isSingleError() -> callback?.onServerError(model.error)
                    model.isMultiplyError() -> callback?.onServerErrors(model.errors)
                }
            }, onError = { callback?.onError(it) }
        )
    }

    open class SimpleDataCallback<T> : DataCallback<T> {
        override fun onStart() {}

        override fun onFinish() {}

        override fun onSuccess(result: T) {}

        override fun onServerError(error: String) {}

        override fun onServerErrors(errors: Map<String, String>) {}

        override fun onError(th: Throwable) {
            Timber.e(th)
        }
    }
}

package tj.somon.somontj.presentation.common

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * @property mCompositeDisposable - последовательность запущенных в презентере задач в Reactive стиле
 */
abstract class BaseMVPRXPresenter {

    /**
     * Последовательность запущенных в презентере задач в Reactive стиле
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Добавить задачу из [Disposable] в [CompositeDisposable]
     * @param aDisposable Задача из [Disposable]
     */
    protected fun addToDisposable(aDisposable: Disposable) {
        // Once the container is disposed, CompositeDisposable disposes each later addition
        // immediately instead of keeping it.
        mCompositeDisposable.add(aDisposable)
    }

    /** Drops the running tasks; the container still takes new ones afterwards. */
    protected fun dispose() {
        mCompositeDisposable.clear()
    }
}

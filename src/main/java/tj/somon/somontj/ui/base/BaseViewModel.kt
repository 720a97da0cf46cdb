package tj.somon.somontj.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Keeps the Rx subscriptions of a view model and disposes them when it is cleared.
 */
abstract class BaseViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    protected fun connect(disposable: Disposable) {
        disposables.add(disposable)
    }

    @JvmName("connectDisposable")
    protected fun Disposable.connect() = connect(this)

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}

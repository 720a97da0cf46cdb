package tj.somon.somontj.ui.settings.vw

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Base of the MVI view models: a screen sends EVENTs in and collects STATEs, one-off effects and
 * navigation commands out.
 */
abstract class BaseViewModel<EVENT, STATE : BaseState> : ViewModel() {

    private val disposables = CompositeDisposable()

    // Created on first use, so a subclass's own fields are set before getDefaultScreenState runs.
    private val state by lazy { MutableStateFlow(getDefaultScreenState()) }
    private val effect = Channel<STATE>(Channel.UNLIMITED)
    private val navigation = Channel<NavigationCommand>(Channel.UNLIMITED)

    abstract fun getDefaultScreenState(): STATE

    /** Takes an event sent by the screen; a view model whose screen sends none keeps this one, which ignores it. */
    open fun processUIEvent(event: EVENT) = Unit

    /**
     * A plain state replaces the kept one; an effect is queued until the screen collects it.
     */
    protected fun sendStateToUi(newState: STATE) {
        if (newState.isEffect) effect.trySend(newState) else state.value = newState
    }

    protected fun navigate(command: NavigationCommand) {
        navigation.trySend(command)
    }

    fun provideState(): StateFlow<STATE> = state

    fun provideEffect(): Flow<STATE> = effect.receiveAsFlow()

    fun provideNavigation(): Flow<NavigationCommand> = navigation.receiveAsFlow()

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

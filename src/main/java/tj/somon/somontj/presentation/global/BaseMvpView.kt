package tj.somon.somontj.presentation.global

import androidx.annotation.StringRes
import moxy.MvpView
import moxy.viewstate.strategy.alias.Skip

/** A view that shows errors; an error raised while no view is attached is dropped. */
interface BaseMvpView : MvpView {
    @Skip
    fun showError(error: String)

    @Skip
    fun showError(@StringRes error: Int)
}

package tj.somon.somontj.presentation.common

/** An assisted factory of a view model that takes one value from its screen. */
interface BaseViewModelFactory<A, VM> {
    fun create(data: A): VM
}

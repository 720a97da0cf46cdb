package tj.somon.somontj.presentation.global

/** Hears how one server call of BasePresenter.execute goes: start, result or errors, finish. */
interface DataCallback<T> {
    fun onStart()
    fun onFinish()
    fun onSuccess(data: T)
    fun onServerError(error: String)
    fun onServerErrors(errors: Map<String, String>)
    fun onError(throwable: Throwable)
}

/*
 * RxJava error consumer; each Throwable it receives is passed unchanged to
 * ErrorHandling.handleWarningException and nothing more is done.
 */
package tj.somon.somontj.ui.detail

import io.reactivex.functions.Consumer

import tj.somon.somontj.helper.ErrorHandling

object ProfileLogErrorConsumer : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(aThrowable: Throwable) {
        ErrorHandling.handleWarningException(aThrowable)
    }
}

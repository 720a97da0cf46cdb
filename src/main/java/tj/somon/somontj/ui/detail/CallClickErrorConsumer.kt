/*
 * Receives a Throwable as an RxJava error callback and hands it unchanged to
 * ErrorHandling.handleWarningException, adding nothing else.
 */
package tj.somon.somontj.ui.detail

import io.reactivex.functions.Consumer

import tj.somon.somontj.helper.ErrorHandling

object CallClickErrorConsumer : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(aThrowable: Throwable) {
        ErrorHandling.handleWarningException(aThrowable)
    }
}

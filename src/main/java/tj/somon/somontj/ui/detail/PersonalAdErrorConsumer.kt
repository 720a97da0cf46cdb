/*
 * Unlike the sibling consumers here, sends each Throwable to ErrorHandling.handleHttpError rather
 * than to the warning handler.
 */
package tj.somon.somontj.ui.detail

import io.reactivex.functions.Consumer

import tj.somon.somontj.helper.ErrorHandling

object PersonalAdErrorConsumer : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(aThrowable: Throwable) {
        ErrorHandling.handleHttpError(aThrowable)
    }
}

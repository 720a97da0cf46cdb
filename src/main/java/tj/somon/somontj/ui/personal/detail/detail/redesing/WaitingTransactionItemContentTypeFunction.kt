/*
 * Maps a lazy-list index to the caller's content type for the WaitingTransaction at that index in
 * items.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

import tj.somon.somontj.domain.remote.WaitingTransaction

private class WaitingTransactionItemContentTypeFunction(
    private val contentType: (WaitingTransaction) -> Any?,
    private val items: List<WaitingTransaction>
) : (Int) -> Any? {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int) = contentType.invoke(items[index])
}

/*
 * Maps a lazy-list index to the caller's key for the WaitingTransaction at that index; an
 * out-of-range index throws.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

import tj.somon.somontj.domain.remote.WaitingTransaction

private class WaitingTransactionItemKeyFunction(
    private val key: (WaitingTransaction) -> Any,
    private val items: List<WaitingTransaction>
) : (Int) -> Any {
    override fun invoke(index: Int) = key.invoke(items[index])
    }

/*
 * Maps a lazy-list index to the caller's key for the HistoryLog at that index; an out-of-range
 * index throws.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

import tj.somon.somontj.domain.entity.HistoryLog

private class AdvertHistoryItemKeyFunction(
    private val items: List<HistoryLog>,
    private val key: (HistoryLog) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int) = key.invoke(items[index])
    }

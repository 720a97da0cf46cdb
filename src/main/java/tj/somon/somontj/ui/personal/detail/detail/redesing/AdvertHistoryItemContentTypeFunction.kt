/*
 * Maps a lazy-list index to the caller's content type for the HistoryLog at that position in
 * items.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

import tj.somon.somontj.domain.entity.HistoryLog

private class AdvertHistoryItemContentTypeFunction(
    private val contentType: (HistoryLog) -> Any?,
    private val items: List<HistoryLog>
) : (Int) -> Any? {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int) = contentType.invoke(items[index])
}

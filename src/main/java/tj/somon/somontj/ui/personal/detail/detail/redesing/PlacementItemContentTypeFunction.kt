/*
 * Maps a lazy-list index to the caller's content type for the Placement stored at that index.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

import tj.somon.somontj.model.Placement

private class PlacementItemContentTypeFunction(
    private val contentType: (Placement) -> Any?,
    private val items: List<Placement>
) : (Int) -> Any? {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int) = contentType.invoke(items[index])
}

/*
 * Maps a lazy-list index to the caller's key for the Placement at that index; an out-of-range
 * index throws.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

import tj.somon.somontj.model.Placement

private class PlacementItemKeyFunction(
    private val items: List<Placement>,
    private val key: (Placement) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int) = key.invoke(items[index])
    }

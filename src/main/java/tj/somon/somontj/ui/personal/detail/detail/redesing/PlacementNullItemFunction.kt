/*
 * Returns null for any argument, ignoring the item it is given.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

private object PlacementNullItemFunction : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
    }

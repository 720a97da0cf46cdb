/*
 * Sets the DiffUtil rules for recommendation cards: ads are compared by id and by favorite flag.
 */
package tj.somon.somontj.ui.categories.adapter

import androidx.recyclerview.widget.DiffUtil
import tj.somon.somontj.ui.categories.ScreenItem
import tj.somon.somontj.ui.categories.model.LoadingAdItem
import tj.somon.somontj.ui.categories.model.MainScreenAdItem

class RecommendationCardDiffCallback : DiffUtil.ItemCallback<ScreenItem>() {

	override fun areItemsTheSame(oldItem: ScreenItem, newItem: ScreenItem): Boolean = when {
		// Ad items match when their ad ids match, and two loading items always match. Every other
		// pair, vacancy items included, counts as different.
		oldItem is MainScreenAdItem && newItem is MainScreenAdItem ->
			newItem.ad.id == oldItem.ad.id
		else -> oldItem is LoadingAdItem && newItem is LoadingAdItem
	}

	/**
	 * The cast holds because DiffUtil asks this only after areItemsTheSame, which returns true for
	 * an ad item only when the other item is also an ad item.
	 */
	override fun areContentsTheSame(oldItem: ScreenItem, newItem: ScreenItem): Boolean =
		oldItem is MainScreenAdItem
				&& (newItem as MainScreenAdItem).ad.isFavorite == oldItem.ad.isFavorite

	override fun getChangePayload(oldItem: ScreenItem, newItem: ScreenItem): Any? =
		when (newItem) {
			is MainScreenAdItem -> newItem.ad.isFavorite
			else -> super.getChangePayload(oldItem, newItem)
		}

}

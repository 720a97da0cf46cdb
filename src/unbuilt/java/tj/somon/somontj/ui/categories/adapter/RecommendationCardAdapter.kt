/*
 * A RecyclerView list adapter for recommendation cards. Each ScreenItem's viewType id picks the
 * holder that onCreateViewHolder builds: a loading, vacancy or regular card. Binding happens only
 * in the payload overload of onBindViewHolder, and the listing callback goes to each vacancy and
 * regular card holder.
 */
package tj.somon.somontj.ui.categories.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syverix.uneguimn.R
import tj.somon.somontj.ui.categories.ScreenItem
import tj.somon.somontj.ui.categories.ScreenItemType
import tj.somon.somontj.ui.categories.adapter.holders.MainScreenVacancyAdVH
import tj.somon.somontj.ui.categories.adapter.holders.RecommendationCardVH
import tj.somon.somontj.ui.categories.adapter.holders.loading.LoadingRecommendationVH
import tj.somon.somontj.ui.categories.model.MainScreenAdItem
import tj.somon.somontj.ui.categories.model.MainScreenVacancyAdItem
import tj.somon.somontj.ui.listing.ListingUICallback

class RecommendationCardAdapter(
        private val listingCallback: ListingUICallback? = null
	) :
	ListAdapter<ScreenItem, RecyclerView.ViewHolder>(RecommendationCardDiffCallback()) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
        // LOADING_AD gives a placeholder card, VACANCY gives a vacancy card, and any other type
        // gives a regular ad card.
        return when (ScreenItemType.getType(viewType)) {
			ScreenItemType.LOADING_AD -> LoadingRecommendationVH(
				inflater.inflate(R.layout.layout_loading_recommendation_item_card, parent, false)
			)
            ScreenItemType.VACANCY -> MainScreenVacancyAdVH(inflater.inflate(
                R.layout.card_vacancy_ad_item,
                parent,
                false
            ), listingCallback)
            else -> RecommendationCardVH(
				inflater.inflate(R.layout.recommendation_card_item, parent, false),
				listingCallback
			)
		}
	}

	/**
	 * Left empty because RecyclerView calls the three-argument overload below, which does not
	 * forward here.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

	override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder,
		position: Int,
		payloads: MutableList<Any>
	) {
		// Payloads are ignored, so each call rebinds the whole card. Loading holders get no data.
		// The casts rely on the holder having been created for this item's view type.
		when (holder) {
			is RecommendationCardVH -> holder.bind((getItem(position) as MainScreenAdItem).ad)
			is MainScreenVacancyAdVH -> holder.bind((getItem(position) as MainScreenVacancyAdItem).ad)
		}
	}

	override fun getItemViewType(position: Int): Int = getItem(position).viewType.id

}

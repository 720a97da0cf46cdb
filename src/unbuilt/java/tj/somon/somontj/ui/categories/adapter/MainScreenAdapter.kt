/*
 * Backs the main-screen RecyclerView, which mixes headers, ad lines, vacancies, recommendation and
 * gallery strips, loading placeholders, spacers, and show-all and reload buttons. Each ScreenItem
 * reports a viewType id. onCreateViewHolder maps that id back through ScreenItemType to a holder
 * and layout, and onBindViewHolder feeds that holder the part of the item it shows.
 * ScreenItemsDiffCallback decides which rows DiffUtil may keep: areItemsTheSame matches rows by
 * class and a per-type key, and areContentsTheSame, reached only for matched pairs, compares the
 * few fields whose change should redraw a row.
 */
package tj.somon.somontj.ui.categories.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syverix.uneguimn.R
import tj.somon.somontj.ui.categories.ScreenItem
import tj.somon.somontj.ui.categories.ScreenItemType
import tj.somon.somontj.ui.categories.adapter.holders.CustomGalleryVH
import tj.somon.somontj.ui.categories.adapter.holders.EmptySpaceVH
import tj.somon.somontj.ui.categories.adapter.holders.MainScreenAdLineVH
import tj.somon.somontj.ui.categories.adapter.holders.MainScreenHeaderVH
import tj.somon.somontj.ui.categories.adapter.holders.MainScreenVacancyAdVH
import tj.somon.somontj.ui.categories.adapter.holders.RecommendationVH
import tj.somon.somontj.ui.categories.adapter.holders.ReloadAdsVH
import tj.somon.somontj.ui.categories.adapter.holders.ShowAllAdsVH
import tj.somon.somontj.ui.categories.adapter.holders.loading.LoadingCardAdVH
import tj.somon.somontj.ui.categories.adapter.holders.loading.LoadingHeaderVH
import tj.somon.somontj.ui.categories.model.CustomGalleryItem
import tj.somon.somontj.ui.categories.model.EmptySpace
import tj.somon.somontj.ui.categories.model.LoadingAdItem
import tj.somon.somontj.ui.categories.model.LoadingHeader
import tj.somon.somontj.ui.categories.model.MainScreenAdItem
import tj.somon.somontj.ui.categories.model.MainScreenHeaderItem
import tj.somon.somontj.ui.categories.model.MainScreenVacancyAdItem
import tj.somon.somontj.ui.categories.model.RecommendationItem
import tj.somon.somontj.ui.categories.model.ShowAllAds
import tj.somon.somontj.ui.listing.ListingUICallback
import tj.somon.somontj.utils.equalsValuesBy

/**
 * The callbacks are handed to the holders that take them. Ad lines, vacancies, recommendations
 * and galleries take listingCallback.
 */
class MainScreenAdapter(
    private val listingCallback: ListingUICallback,
    private val onGalleryClick: ((String, String) -> Unit),
    private val onReloadAdsClick: () -> Unit,
    private val onShowAllAdsClick: () -> Unit,
) : ListAdapter<ScreenItem, RecyclerView.ViewHolder>(ScreenItemsDiffCallback()) {

    /**
     * Callbacks are attached when a holder is built, not on bind. Any type id not listed below,
     * including the search-screen types, throws, with the resolved type in the message.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ScreenItemType.getType(viewType)) {
            ScreenItemType.EMPTY_SPACE -> EmptySpaceVH(
                inflater.inflate(
                    R.layout.layout_empty,
                    parent,
                    false
                )
            )

            ScreenItemType.AD_LINE -> MainScreenAdLineVH(
                inflater.inflate(
                    R.layout.layout_ad_redesign_item,
                    parent,
                    false
                ),
                listingCallback
            )

            ScreenItemType.SCREEN_HEADER -> MainScreenHeaderVH(
                inflater.inflate(
                    R.layout.main_screen_header_item,
                    parent,
                    false
                ),
                onGalleryClick
            )

            ScreenItemType.SHOW_ALL_ADS -> ShowAllAdsVH(
                inflater.inflate(
                    R.layout.main_screen_show_all_ads_item,
                    parent,
                    false
                ),
                onShowAllAdsClick
            )

            ScreenItemType.RELOAD_ADS -> ReloadAdsVH(
                inflater.inflate(
                    R.layout.main_screen_reload_ads_item,
                    parent,
                    false
                ),
                onReloadAdsClick
            )

            ScreenItemType.LOADING_HEADER -> LoadingHeaderVH(
                inflater.inflate(
                    R.layout.loading_header_item,
                    parent,
                    false
                )
            )
            ScreenItemType.LOADING_AD -> LoadingCardAdVH(
                inflater.inflate(
                    R.layout.layout_loading_ad_item_card,
                    parent,
                    false
                )
            )
            ScreenItemType.VACANCY -> MainScreenVacancyAdVH(
                inflater.inflate(
                    R.layout.card_vacancy_ad_item,
                    parent,
                    false
                ),
                listingCallback
            )
            ScreenItemType.RECOMMENDATION -> RecommendationVH(
                inflater.inflate(
                    R.layout.main_screen_recommendations_item,
                    parent,
                    false
                ),
                listingCallback
            )

            // Custom galleries inflate the same layout as recommendations and differ only in their
            // holder class.
            ScreenItemType.CUSTOM_GALLERY -> CustomGalleryVH(
                inflater.inflate(
                    R.layout.main_screen_recommendations_item,
                    parent,
                    false
                ),
                listingCallback
            )

            else -> throw IllegalArgumentException("Unknown view type = ${ScreenItemType.getType(viewType)}")
        }
    }

    /**
     * Empty space, show-all and reload holders match no branch and are never bound, so their
     * content comes only from the layout and the callback given at creation. Ad lines also receive
     * the adapter position. Every cast assumes the item's model class matches the viewType that
     * chose the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is MainScreenAdLineVH ->
                holder.bind((item as MainScreenAdItem).ad, position)

            is MainScreenVacancyAdVH ->
                holder.bind((item as MainScreenVacancyAdItem).ad)

            is MainScreenHeaderVH ->
                holder.bind(item as MainScreenHeaderItem)

            is LoadingHeaderVH ->
                holder.bind()

            is LoadingCardAdVH ->
                holder.bind()

            is RecommendationVH ->
                holder.bind((item as RecommendationItem).recommendation)
            is CustomGalleryVH ->
                holder.bind((item as CustomGalleryItem).customGallery)
        }
    }

    /**
     * This id is the viewType that onCreateViewHolder receives, and RecyclerView pools recycled
     * holders by it, so items of one type reuse each other's holders.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.id
    }

    private class ScreenItemsDiffCallback : DiffUtil.ItemCallback<ScreenItem>() {
        override fun areItemsTheSame(oldItem: ScreenItem, newItem: ScreenItem): Boolean {
            // Two rows count as the same item only when both share one model class. Ads and
            // vacancies match by ad id, headers by title, recommendations by friendlyUrl and
            // galleries by galleryUrl, while the spacer, show-all and loading rows always match
            // their own kind. A reload row and any mixed pair fall to else, so a reload row is
            // removed and re-inserted on each new list.
            return when {
                oldItem is EmptySpace && newItem is EmptySpace -> true
                oldItem is MainScreenHeaderItem && newItem is MainScreenHeaderItem -> {
                    newItem.title == oldItem.title
                }

                oldItem is MainScreenAdItem && newItem is MainScreenAdItem -> {
                    newItem.ad.id == oldItem.ad.id
                }

                oldItem is MainScreenVacancyAdItem && newItem is MainScreenVacancyAdItem -> {
                    newItem.ad.id == oldItem.ad.id
                }

                oldItem is RecommendationItem && newItem is RecommendationItem -> {
                    oldItem.recommendation.friendlyUrl == newItem.recommendation.friendlyUrl
                }

                oldItem is ShowAllAds && newItem is ShowAllAds -> true

                oldItem is LoadingHeader && newItem is LoadingHeader -> true

                oldItem is CustomGalleryItem && newItem is CustomGalleryItem -> oldItem.customGallery.galleryUrl == newItem.customGallery.galleryUrl

                oldItem is LoadingAdItem && newItem is LoadingAdItem -> true

                else -> false
            }
        }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame accepted, and each accepted pair
         * shares one class, which is what lets newItem be cast unchecked below. Vacancies compare
         * only the ad title.
         */
        override fun areContentsTheSame(oldItem: ScreenItem, newItem: ScreenItem): Boolean {
            return when (oldItem) {
                is EmptySpace -> true
                is MainScreenAdItem -> {
                    newItem as MainScreenAdItem
                    // Only the favorite and viewed flags count. An ad with the same id whose price
                    // or title changed reports equal contents and keeps its old binding, while
                    // toggling isFavorite from false to true triggers a rebind.
                    newItem.ad.isFavorite == oldItem.ad.isFavorite && newItem.ad.isViewed == oldItem.ad.isViewed
                }

                is MainScreenVacancyAdItem -> (newItem as MainScreenVacancyAdItem).ad.title == oldItem.ad.title
                is MainScreenHeaderItem -> {
                    (newItem as MainScreenHeaderItem).title == oldItem.title
                }

                is RecommendationItem -> {
                    newItem as RecommendationItem
                    // Ids and favorite flags are compared as ordered lists. Adverts [1, 2] against
                    // [2, 1] count as changed, as does one advert more or fewer, while a changed
                    // advert title with the same id does not.
                    newItem.recommendation.adverts.map { it.id } == oldItem.recommendation.adverts.map { it.id } && newItem.recommendation.adverts.map { it.isFavorite } == oldItem.recommendation.adverts.map { it.isFavorite }
                }

                is CustomGalleryItem -> (newItem as CustomGalleryItem).equalsValuesBy(
                    oldItem,
                    { it.customGallery.adverts.map { it.id } },
                    { it.customGallery.adverts.map { it.isFavorite } }
                )

                is ShowAllAds -> true
                is LoadingHeader -> true
                is LoadingAdItem -> true
                else -> false
            }
        }
    }
}

/*
 * ListAdapter of listing ads shown as gallery cards. onCreateViewHolder maps the view type through
 * ScreenItemType: a loading placeholder and a vacancy card each have their own holder, and every
 * other type becomes a CustomGalleryCardVH wired to the optional callback. Only gallery card
 * holders receive an ad on bind. Diffing matches ads by id and compares price, description and
 * images.
 */
package tj.somon.somontj.ui.listing.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syverix.uneguimn.R
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.ui.categories.ScreenItemType
import tj.somon.somontj.ui.categories.adapter.holders.MainScreenVacancyAdVH
import tj.somon.somontj.ui.categories.adapter.holders.loading.LoadingRecommendationVH
import tj.somon.somontj.ui.listing.ListingUICallback
import tj.somon.somontj.ui.listing.adapter.holder.CustomGalleryCardVH
import tj.somon.somontj.utils.equalsValuesBy

/**
 * This may be null. It is passed unchanged to each gallery card holder.
 */
class CustomGalleryAdapter(
private val listingCallback: ListingUICallback? = null
) : ListAdapter<LiteAd, RecyclerView.ViewHolder>(CustomGalleryDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // LOADING_AD and VACANCY get dedicated layouts. Any other mapped type falls through to the
        // gallery card.
        return when (ScreenItemType.getType(viewType)) {
            ScreenItemType.LOADING_AD -> {
                LoadingRecommendationVH(
                    inflater.inflate(
                        R.layout.layout_loading_recommendation_item_card,
                        parent,
                        false
                    )
                )
            }
            ScreenItemType.VACANCY -> {
                MainScreenVacancyAdVH(
                    view = inflater.inflate(
                        R.layout.card_vacancy_ad_item,
                        parent,
                        false
                    )
                )
            }
            else -> {
                CustomGalleryCardVH(
                    view = inflater.inflate(R.layout.gallery_card_item, parent, false),
                    listingUICallback = listingCallback
                )
            }
        }

    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole card the same way as a full
     * bind. Loading and vacancy holders get no data here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (holder) {
            is CustomGalleryCardVH -> {
                holder.bind(getItem(position))
            }
        }
    }

    /**
     * Only CustomGalleryCardVH is bound. Other holders keep whatever their layout shows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CustomGalleryCardVH -> {
                holder.bind(getItem(position))
            }
        }
    }


    class CustomGalleryDiffCallback : DiffUtil.ItemCallback<LiteAd>() {
        override fun areItemsTheSame(
            oldItem: LiteAd,
            newItem: LiteAd
        ): Boolean {
            // Two ads are the same item when their ids match, whatever else differs.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: LiteAd,
            newItem: LiteAd
        ): Boolean {
            // Only price, description and images decide whether a card is rebound. Two ads with
            // the same id that differ only in some other field count as unchanged.
            return oldItem.equalsValuesBy(
                newItem,
                { it.price },
                { it.description },
                { it.images }
            )
        }
    }
}

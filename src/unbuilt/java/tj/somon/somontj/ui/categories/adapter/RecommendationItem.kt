/*
 * A Groupie row holding a nested RecyclerView of recommendation cards. initializeViewBinding
 * creates the nested adapter and its spacing once per view. bind then pushes either five loading
 * placeholders or the recommendation's adverts into that adapter. Row identity follows the
 * recommendation's friendlyUrl, and content equality follows the loading state plus the advert ids
 * and favorite flags.
 */
package tj.somon.somontj.ui.categories.adapter

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.MainScreenRecommendationsItemBinding
import tj.somon.somontj.model.Recommendation
import tj.somon.somontj.ui.categories.ScreenItem
import tj.somon.somontj.ui.categories.SpaceItemDecoration
import tj.somon.somontj.ui.categories.model.LoadingAdItem
import tj.somon.somontj.ui.categories.model.MainScreenAdItem
import tj.somon.somontj.ui.categories.model.MainScreenVacancyAdItem
import tj.somon.somontj.ui.listing.ListingUICallback

class RecommendationItem(
    private var callback: ListingUICallback?,
    private var recommendation: Recommendation
) : BindableItem<MainScreenRecommendationsItemBinding>() {

    /**
     * For example, adverts [job ad, regular ad] become [MainScreenVacancyAdItem,
     * MainScreenAdItem]. While isLoading is true, the adverts are ignored. The cast needs the
     * adapter set in initializeViewBinding.
     */
    override fun bind(viewBinding: MainScreenRecommendationsItemBinding, position: Int) {
        (viewBinding.rvRecommendations.adapter as RecommendationCardAdapter)
            .submitList(if (recommendation.isLoading) loadingItems else recommendation.adverts
                .map {
                    if(it.isJobRubric) MainScreenVacancyAdItem(it)
                    else MainScreenAdItem(it)
                })
    }

    override fun initializeViewBinding(view: View): MainScreenRecommendationsItemBinding {
        val binding = MainScreenRecommendationsItemBinding.bind(view)
        val spaceDecoration = SpaceItemDecoration(
            right = with(binding.root.context.resources) {
                getDimensionPixelOffset(com.syverix.uneguimn.R.dimen.size_2x)
            }
        )
        with(binding.rvRecommendations) {
            addItemDecoration(spaceDecoration)
            adapter = RecommendationCardAdapter(callback)
        }
        return binding
    }

    override fun getLayout(): Int = R.layout.main_screen_recommendations_item

    /**
     * Matches getId, which hashes the same friendlyUrl.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        other is RecommendationItem && other.recommendation.friendlyUrl == recommendation.friendlyUrl

    /**
     * Loading state is compared, then adverts in order, by id and favorite flag only.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean =
        (other as RecommendationItem).run {
            // other is cast without a check, so this relies on being called only for items that
            // isSameAs has already matched.
            this.recommendation.adverts.map { it.id } == this@RecommendationItem.recommendation.adverts.map { it.id }
        } && (other as RecommendationItem).run {
            this.recommendation.adverts.map { it.isFavorite } == this@RecommendationItem.recommendation.adverts.map { it.isFavorite }
        } && (other as RecommendationItem).recommendation.isLoading == recommendation.isLoading

    /**
     * Built anew on each read, as five references to the single LoadingAdItem object.
     */
    private val loadingItems: List<ScreenItem>
		get() = mutableListOf<ScreenItem>().apply {
			repeat(5) { add(LoadingAdItem) }
		}

	override fun getId(): Long = recommendation.friendlyUrl.hashCode().toLong()

}

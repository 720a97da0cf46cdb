/*
 * A Groupie row with a show-all button whose tap is passed on to the row's root view; its id never
 * changes.
 */
package tj.somon.somontj.ui.categories.adapter

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.MainScreenShowAllAdsItemBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class ShowAllAdsItem : BindableItem<MainScreenShowAllAdsItemBinding>() {

	override fun initializeViewBinding(view: View): MainScreenShowAllAdsItemBinding {
		return MainScreenShowAllAdsItemBinding.bind(view)
	}

	override fun bind(viewBinding: MainScreenShowAllAdsItemBinding, position: Int) {
		// The button fires the root's click listener, so one handler serves both the button and
		// the row.
		viewBinding.btnShowALlAds.setSingleOnClickListener { viewBinding.root.performClick() }
	}

	override fun getLayout(): Int = R.layout.main_screen_show_all_ads_item

	/**
	 * Because the id is constant, every instance diffs as the same row.
	 */
	override fun getId(): Long = SHOW_ALL_ADS_ITEM_ID

	companion object {
		const val SHOW_ALL_ADS_ITEM_ID: Long = -2041329460L
	}
}

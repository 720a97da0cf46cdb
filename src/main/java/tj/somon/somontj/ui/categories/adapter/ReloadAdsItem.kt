/*
 * A Groupie row holding a reload button whose tap is passed on to the row's root view; every
 * instance has the same constant id.
 */
package tj.somon.somontj.ui.categories.adapter

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.MainScreenReloadAdsItemBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class ReloadAdsItem : BindableItem<MainScreenReloadAdsItemBinding>() {

	override fun initializeViewBinding(view: View): MainScreenReloadAdsItemBinding {
		return MainScreenReloadAdsItemBinding.bind(view)
	}

	override fun bind(viewBinding: MainScreenReloadAdsItemBinding, position: Int) {
		// performClick on the root fires the root's own click listener, so the button and the
		// whole row share one handler.
		viewBinding.btnReloadAds.setSingleOnClickListener { viewBinding.root.performClick() }
	}

	override fun getLayout(): Int = R.layout.main_screen_reload_ads_item

	override fun getId(): Long = RELOAD_ADS_ITEM_ID

	companion object {
		const val RELOAD_ADS_ITEM_ID: Long = -1915581385L
	}
}

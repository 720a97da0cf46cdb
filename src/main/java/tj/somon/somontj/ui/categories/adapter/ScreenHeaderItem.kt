/*
 * A Groupie header row that shows a title and, when isShowArrow is true, a next-arrow icon.
 */
package tj.somon.somontj.ui.categories.adapter

import android.view.View
import androidx.core.view.isVisible
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.MainScreenHeaderItemBinding

class ScreenHeaderItem(
	private var isShowArrow: Boolean,
	private var title: String
) : BindableItem<MainScreenHeaderItemBinding>() {

	override fun initializeViewBinding(view: View): MainScreenHeaderItemBinding {
		return MainScreenHeaderItemBinding.bind(view)
	}

	override fun bind(viewBinding: MainScreenHeaderItemBinding, position: Int) = with(viewBinding) {
		textHeader.text = title
		iconNext.isVisible = isShowArrow
	}

	override fun getLayout(): Int = R.layout.main_screen_header_item

	/**
	 * Equal titles give equal ids, so the list treats such headers as the same row.
	 */
	override fun getId(): Long = title.hashCode().toLong()

	/**
	 * Always 2, whatever spanCount is; in a two-column grid the header fills a whole row.
	 */
	override fun getSpanSize(spanCount: Int, position: Int): Int = 2

}

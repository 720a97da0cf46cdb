/*
 * Builds the header card of a new building: logo, title, price, price per square and location,
 * plus a horizontally paging image strip fed by a nested adapter that the item owns. Each bind
 * rewires the strip with a pager snap helper. The helper's callback forwards the snapped page to
 * the optional listener and hides the swipe hint after the first move past page zero. Image taps
 * report the whole image list and the tapped URL to the preview callback.
 */
package com.syverix.coreui.items.newbuilding.card

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.PagerSnapHelper
import com.syverix.coreui.items.newbuilding.NewBuildingHeaderImageItem
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemNewBuildingCompanyBinding
import tj.somon.somontj.utils.OnSnapPositionChangeListener
import tj.somon.somontj.utils.SnapOnScrollListener
import tj.somon.somontj.utils.attachSnapHelperWithListener

/**
 * This flag is mutable: the first snap away from page zero sets it to false, and later binds read
 * it again, so the hint stays hidden for this item instance.
 */
class NewBuildingCardCompanyItem(
    private val newBuilding: NewBuilding,
    private var isShowSwipeIcon: Boolean = true,
    private val onImagePreviewClickAction: (images: List<String>, selected: String) -> Unit,
    private val listener: OnSnapPositionChangeListener? = null
) : BindableItem<ItemNewBuildingCompanyBinding>() {

    private val imageAdapter: GroupieAdapter = GroupieAdapter().apply {
        setHasStableIds(true)
    }

    override fun getLayout(): Int = R.layout.item_new_building_company

    override fun initializeViewBinding(view: View): ItemNewBuildingCompanyBinding =
        ItemNewBuildingCompanyBinding.bind(view)

    /**
     * Any two company items count as the same row, whatever building they hold; hasSameContentAs
     * then decides using the five logo and text fields it compares.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is NewBuildingCardCompanyItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        val otherItem = other as NewBuildingCardCompanyItem
        return otherItem.newBuilding.logo == newBuilding.logo
                && otherItem.newBuilding.title == newBuilding.title
                && otherItem.newBuilding.price == newBuilding.price
                && otherItem.newBuilding.pricePerSquare == newBuilding.pricePerSquare
                && otherItem.newBuilding.location == newBuilding.location
    }

    override fun bind(viewBinding: ItemNewBuildingCompanyBinding, position: Int) = with(viewBinding) {

        // The listener is cleared before a new snap helper is attached, because this view may
        // already carry one from an earlier bind.
        rvImages.onFlingListener = null
        rvImages.adapter = imageAdapter
        rvImages.setHasFixedSize(true)
        rvImages.itemAnimator = null
        rvImages.attachSnapHelperWithListener(
            PagerSnapHelper(),
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
            object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(newPosition: Int) {
                    listener?.onSnapPositionChange(newPosition)
                    if (newPosition > 0 && isShowSwipeIcon) {
                        isShowSwipeIcon = false
                        iconSwipe.isVisible =
                            isShowSwipeIcon && newBuilding.images.size > 1
                    }
                }
            },
        )

        // The hint needs both the flag and at least two images; with one image there is nothing to
        // swipe to.
        iconSwipe.isVisible = isShowSwipeIcon && newBuilding.images.size > 1

        if (newBuilding.logo.isNotEmpty()) {
            iconLogo.isVisible = true
            iconLogo.setImageURI(newBuilding.logo)
        } else {
            // Clearing the image before hiding it keeps a recycled view from showing another
            // building's logo.
            iconLogo.setImageURI(null as String?)
            iconLogo.isVisible = false
        }

        textTitle.text = newBuilding.title
        textPrice.text = newBuilding.price
        textSquareMeters.text = newBuilding.pricePerSquare
        textPlace.text = newBuilding.location

        imageAdapter.update(newBuilding.images.map { url ->
            NewBuildingHeaderImageItem(url) { selected ->
                onImagePreviewClickAction.invoke(newBuilding.images, selected)
            }
        })
    }
}

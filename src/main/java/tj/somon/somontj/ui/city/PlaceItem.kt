/*
 * A FastAdapter list row for one place, identified by placeId and set up through chained with*
 * calls before it is shown. bindView writes the name and picks one icon: the next-arrow when the
 * place has subitems or an arrow was requested, otherwise the selected icon only while the row is
 * selected, otherwise none. Selected rows also get a solid secondary background. unbindView resets
 * the text, hides the icon and restores the selectable background, so a recycled holder carries
 * nothing over from the previous place.
 */
package tj.somon.somontj.ui.city

import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.syverix.uneguimn.R
import com.mikepenz.fastadapter.commons.utils.FastAdapterUIUtils
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.materialize.holder.ImageHolder
import com.mikepenz.materialize.holder.StringHolder

import tj.somon.somontj.databinding.PlaceItemBinding

class PlaceItem(val placeId: Int) : AbstractItem<PlaceItem, PlaceItem.ViewHolder>() {

    /**
     * Set only through withName. While it is null, bindView leaves the text view untouched.
     */
    var name: StringHolder? = null
        private set
    /**
     * Set only through withOrder and not read during binding.
     */
    var order: Int? = null
        private set
    private var mHasSubitems = false
    private var selectedIcon: ImageHolder? = null
    private var isArrow = false
    /**
     * Arrow icon for rows that lead deeper. It takes priority over the selected icon, even on a
     * selected row.
     */
    private val mHasSubitemIcon = ImageHolder(R.drawable.ic_navigate_next_black_24dp)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        // bind the data to the view
        name?.applyTo(holder.binding.tvName)

        if (mHasSubitems || isArrow) {
            ImageHolder.applyToOrSetInvisible(mHasSubitemIcon, holder.binding.ivIcon)
        } else {
            if (isSelected) {
                ImageHolder.applyToOrSetInvisible(selectedIcon, holder.binding.ivIcon)
            } else {
                // Unselected rows without subitems or an arrow show no icon.
                ImageHolder.applyToOrSetInvisible(null, holder.binding.ivIcon)
            }
        }

        //set the selectableBackground for our view
        val ctx = holder.itemView.context
        if (isSelected) {

            // Selected rows use a flat colour instead of the selectable background, which the else
            // branch and unbindView put back.
            holder.itemView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.background_secondary))
        } else {
            holder.itemView.setBackgroundResource(FastAdapterUIUtils.getSelectableBackground(ctx))
        }
    }

    override fun unbindView(holder: ViewHolder) {
        holder.binding.tvName.text = null
        holder.binding.ivIcon.visibility = View.INVISIBLE
        holder.itemView.setBackgroundResource(FastAdapterUIUtils.getSelectableBackground(holder.itemView.context))
    }

    override fun getLayoutRes(): Int {
        return R.layout.place_item
    }

    override fun getType(): Int {
        return R.id.place_item_id
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    /**
     * Equality needs the exact same class, the parent's equality and an equal name. placeId is not
     * compared in this method.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || other.javaClass != PlaceItem::class.java)
            return false
        if (!super.equals(other))
            return false
        val item = other as PlaceItem?
        return name == item!!.name
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Mixes the parent hash with the name hash, using 0 for a null name, so it stays
        // consistent with what equals compares.
        result = 31 * result + if (name != null) name!!.hashCode() else 0
        return result
    }

    fun withName(name: String?): PlaceItem {
        this.name = StringHolder(name)
        return this
    }

    fun withOrder(order: Int?): PlaceItem {
        this.order = order
        return this
    }

    fun withHasSubitems(hasSubitems: Boolean): PlaceItem {
        mHasSubitems = hasSubitems
        return this
    }

    fun withSelectedIcon(@DrawableRes selectedIcon: Int): PlaceItem {
        this.selectedIcon = ImageHolder(selectedIcon)
        return this
    }

    fun withArrow(isArrow: Boolean): PlaceItem {
        this.isArrow = isArrow
        return this
    }

    fun hasSubitems(): Boolean {
        return mHasSubitems
    }

    /**
     * our ViewHolder
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is created once per holder and reused on every bind.
         */
        val binding: PlaceItemBinding = PlaceItemBinding.bind(view)
    }
}

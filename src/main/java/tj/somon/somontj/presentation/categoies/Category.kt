/*
 * Holds a category's settings and passes them between Android components through a Parcel written
 * and read by hand. writeToParcel writes every field in one fixed order, using ints for numbers
 * and flags and strings for text and enum names. Creator.createFromParcel reads them back in that
 * same order to rebuild a Category. The two sides share no state, so any added, removed or
 * reordered field must change both together. Android finds the Creator through the static CREATOR
 * field.
 */
package tj.somon.somontj.presentation.categoies

import android.os.Parcel
import android.os.Parcelable
import tj.somon.somontj.model.ViewType

/**
 * Every constructor property, including the mutable features, takes part in the generated equals,
 * hashCode and copy, so assigning features changes both equality and hash.
 */
data class Category(
        val id: Int,
        val name: String,
        val slug: String = "",
        val path: String? = null,
        val image: String? = null,
        val advertsCount: Int = 0,
        val autoTitle: Boolean = false,
        val allowFreeStuff: Boolean = false,
        val freeStuffRubric: Boolean = false,
        val priceRequired: Boolean = false,
        val jobRubric: Boolean = false,
        val serverOrder: Int = -1,
        val parent: Int? = null,
        val rootParentId: Int,
        val defaultViewType: ViewType = ViewType.LINE,
        val availableViewTypes: List<ViewType> = arrayListOf(ViewType.LINE),
        val isVirtualTourRubric: Boolean = false,
        val isDeliveryRubric: Boolean = false,
        val hasItemLinkRubric: Boolean = false,
        val isFloorPlanEnable: Boolean = false,
        val isCanPhoneHide: Boolean = true,
        val isCloudinaryVideoEnabled: Boolean = false,
        val isImeiCheckEnabled: Boolean = false,
        val isCollectVinsEnabled: Boolean = false,
        var features: String? = null,
        val isExchangePossible: Boolean = false,
        val isShowOtherRegionsAdverts: Boolean = false,
        val isPanoramaEnabled: Boolean = false
) : Parcelable {

    val isAutoTitle: Boolean get() = autoTitle
    val isJobRubric: Boolean get() = jobRubric
    fun hasItemLinkRubric(): Boolean = hasItemLinkRubric

    /**
     * Returning 0 reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(slug)
        parcel.writeString(path)
        parcel.writeString(image)
        parcel.writeInt(advertsCount)
        // Each Boolean is written as 1 or 0, and the reader turns any non-zero value back into
        // true.
        parcel.writeInt(if (autoTitle) 1 else 0)
        parcel.writeInt(if (allowFreeStuff) 1 else 0)
        parcel.writeInt(if (freeStuffRubric) 1 else 0)
        parcel.writeInt(if (priceRequired) 1 else 0)
        parcel.writeInt(if (jobRubric) 1 else 0)
        parcel.writeInt(serverOrder)
        // Presence flag, followed by the value only when a parent is set
        if (parent != null) {
            // For example, parent 5 writes 1 then 5, while a null parent writes only 0, so the
            // reader takes one int in that case.
            parcel.writeInt(1)
            parcel.writeInt(parent)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(rootParentId)
        // The enum is stored by its constant name, so renaming a ViewType constant makes valueOf
        // throw when reading an older parcel.
        parcel.writeString(defaultViewType.name)

        // The count comes first so the reader knows how many names follow; an empty list writes
        // just 0.
        parcel.writeInt(availableViewTypes.size)
        availableViewTypes.forEach {
            parcel.writeString(it.name)
        }
        parcel.writeInt(if (isVirtualTourRubric) 1 else 0)
        parcel.writeInt(if (isDeliveryRubric) 1 else 0)
        parcel.writeInt(if (hasItemLinkRubric) 1 else 0)
        parcel.writeInt(if (isFloorPlanEnable) 1 else 0)
        parcel.writeInt(if (isCanPhoneHide) 1 else 0)
        parcel.writeInt(if (isCloudinaryVideoEnabled) 1 else 0)
        parcel.writeInt(if (isImeiCheckEnabled) 1 else 0)
        parcel.writeInt(if (isCollectVinsEnabled) 1 else 0)
        parcel.writeString(features)
        parcel.writeInt(if (isExchangePossible) 1 else 0)
        parcel.writeInt(if (isShowOtherRegionsAdverts) 1 else 0)
        parcel.writeInt(if (isPanoramaEnabled) 1 else 0)

    }

    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(source: Parcel): Category {
            val id = source.readInt()
            // The !! holds because name is non-nullable and slug defaults to an empty string, so
            // the writer never writes null for either.
            val name = source.readString()!!
            val slug = source.readString()!!
            val path = source.readString()
            val image = source.readString()
            val advertsCount = source.readInt()
            val autoTitle = source.readInt() != 0
            val allowFreeStuff = source.readInt() != 0
            val freeStuffRubric = source.readInt() != 0
            val priceRequired = source.readInt() != 0
            val jobRubric = source.readInt() != 0
            val serverOrder = source.readInt()
            val hasParent = source.readInt() != 0
            val parent = if (hasParent) source.readInt() else null
            val rootParentId = source.readInt()
            val defaultViewTypeName = source.readString()!!
            val defaultViewType = ViewType.valueOf(defaultViewTypeName)
            val availableViewTypesSize = source.readInt()
            // The list is presized to the count read just before, and the loop reads exactly that
            // many names.
            val availableViewTypes = ArrayList<ViewType>(availableViewTypesSize)
            for (i in 0..<availableViewTypesSize) {
                availableViewTypes.add(ViewType.valueOf(source.readString()!!))
            }
            val isVirtualTourRubric = source.readInt() != 0
            val isDeliveryRubric = source.readInt() != 0
            val hasItemLinkRubric = source.readInt() != 0
            val isFloorPlanEnable = source.readInt() != 0
            val isCanPhoneHide = source.readInt() != 0
            val isCloudinaryVideoEnabled = source.readInt() != 0
            val isImeiCheckEnabled = source.readInt() != 0
            val isCollectVinsEnabled = source.readInt() != 0
            val features = source.readString()
            // The last three flags are read inside the argument list; Kotlin evaluates arguments
            // left to right, so they fill isExchangePossible, isShowOtherRegionsAdverts and
            // isPanoramaEnabled in the order they were written.
            return Category(
                id, name, slug, path, image, advertsCount, autoTitle, allowFreeStuff,
                freeStuffRubric, priceRequired, jobRubric, serverOrder, parent, rootParentId,
                defaultViewType, availableViewTypes, isVirtualTourRubric, isDeliveryRubric,
                hasItemLinkRubric, isFloorPlanEnable, isCanPhoneHide, isCloudinaryVideoEnabled,
                isImeiCheckEnabled, isCollectVinsEnabled, features, source.readInt() != 0,
                source.readInt() != 0, source.readInt() != 0
            )
        }

        /**
         * Gives Android a typed array of nulls to fill when it unparcels an array of categories.
         */
        override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Category> = Creator()
    }
}

/*
 * Renders one quick-filter chip whose look depends on the filter's type and on whether it has a
 * chosen value. bind first resets the chip to a neutral look, then picks a type-specific routine,
 * and finally attaches a click handler that reports the filter to the listener. Choice and range
 * filters end in one of two looks. With a value, the chip shows the value text and a close icon
 * whose click asks the listener to clear the choice. Without one, it shows the filter name with a
 * drop-down icon. FILTER and SORTING chips show only an icon, with no text and no close icon.
 */
package tj.somon.somontj.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import com.syverix.uneguimn.R
import java.util.Locale
import tj.somon.somontj.extension.drawable
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.fastfilter.FastFilterClickListener
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.model.system.FilterType

class FastFilterChips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Chip(context, attrs, defStyle) {

    private var fastFilter: FastFilter? = null

    fun bind(fastFilter: FastFilter, listener: FastFilterClickListener) {
        // The reset runs first so that text, icons and close-icon listeners left by an earlier
        // bind of the same chip do not carry over into this one.
        applyDefaultState()
        this.fastFilter = fastFilter
        // The icon is cleared here, so only the FILTER and SORTING branches end up showing a
        // leading icon.
        chipIcon = null
        when (fastFilter.itemType) {
            FilterType.SINGLE_CHOICE -> bindSingleChoice(fastFilter, listener)
            FilterType.MULTIPLE_CHOICE -> bindMultiChoice(fastFilter, listener)
            FilterType.OPTIONS_RANGE, FilterType.RANGE -> bindRangeChoice(
                fastFilter,
                listener
            )
            FilterType.FILTER -> bindFilter(fastFilter)
            FilterType.SORTING -> bindSorting()
            else -> Unit
        }

        // This is attached after the branch for every type, including ones that fall to the else
        // case, so any chip click reports the filter.
        setSingleOnClickListener { listener.fastFilterClicked(fastFilter) }
    }

    private fun applyDefaultState() {
        applyDropDownIcon()
        text = null
        setOnCloseIconClickListener(null)

        setCloseIconTintResource(R.color.icon_secondary)
        isCloseIconVisible = true
        chipStartPadding = resources.getDimension(R.dimen.size_2x)
        chipEndPadding = resources.getDimension(R.dimen.size_0x)
        closeIconEndPadding = resources.getDimension(R.dimen.size_2x)
        shapeAppearanceModel = roundedShape

        isCheckable = false
        setChipBackgroundColorResource(R.color.background_secondary)
        setChipStrokeColorResource(R.color.background_stroke)
        chipStrokeWidth = resources.getDimension(R.dimen.size_0x)
    }

    /**
     * A new shape model is built on each read, with the same fixed corner size.
     */
    private val roundedShape: ShapeAppearanceModel
        get() = ShapeAppearanceModel().withCornerSize(88f)

    private fun bindSorting() {
        defaultIconFilterState()
        chipIcon = context.drawable(R.drawable.ic_sorting)
    }

    private fun bindFilter(fastFilter: FastFilter) {
        defaultIconFilterState()
        chipIcon = if (fastFilter.values.isNotEmpty()) {
            context.drawable(R.drawable.ic_filter_done)
        } else {
            context.drawable(R.drawable.ic_filter)
        }
    }

    /**
     * Sets up the icon-only look: the close icon and its listener are removed, text is cleared,
     * and start and end padding are equal around the single icon.
     */
    private fun defaultIconFilterState() {
        setChipBackgroundColorResource(R.color.background_secondary)
        chipStartPadding = resources.getDimension(R.dimen.size_2x)
        chipEndPadding = resources.getDimension(R.dimen.size_2x)
        iconEndPadding = resources.getDimension(R.dimen.size_0x)
        iconStartPadding = resources.getDimension(R.dimen.size_0x)
        shapeAppearanceModel = roundedShape

        isCloseIconVisible = false
        closeIcon = null
        text = null
        setOnCloseIconClickListener(null)
        closeIconEndPadding = resources.getDimension(R.dimen.size_0x)
        closeIconStartPadding = resources.getDimension(R.dimen.size_0x)
    }

    /**
     * Only the first verbose value is shown; a null or empty first value falls back to the filter
     * name.
     */
    private fun bindSingleChoice(fastFilter: FastFilter, fastFilterClickListener: FastFilterClickListener) {
        val value = fastFilter.verboseValues.firstOrNull()
        if (!value.isNullOrEmpty()) {
            applySelectedState(fastFilter, value, fastFilterClickListener)
        } else {
            applyDefaultState(fastFilter)
        }
    }

    /**
     * Nulls are dropped before counting: ["Red", "Blue", "Green"] becomes "Red +2", [null, "Red"]
     * becomes "Red", and an empty list gives null, which leads to the default look.
     */
    private fun bindMultiChoice(fastFilter: FastFilter, fastFilterClickListener: FastFilterClickListener) {
        val notNullValues = fastFilter.verboseValues.filterNotNull()
        val value = if (notNullValues.size >= 2) {
            "${notNullValues.first()} +${notNullValues.size - 1}"
        } else if (notNullValues.isNotEmpty()) {
            notNullValues.first()
        } else {
            null
        }

        if (!value.isNullOrEmpty()) {
            applySelectedState(fastFilter, value, fastFilterClickListener)
        } else {
            applyDefaultState(fastFilter)
        }
    }

    private fun bindRangeChoice(
        fastFilter: FastFilter,
        fastFilterClickListener: FastFilterClickListener
    ) {
        val minServerLabel = getMinServerLabel(fastFilter)
        val maxServerLabel = getMaxServerLabel(fastFilter)
        // The selected look is used when either bound is present, so a one-sided range still shows
        // as chosen.
        if (!minServerLabel.isNullOrEmpty() || !maxServerLabel.isNullOrEmpty()) {
            val value = getValue(minServerLabel, maxServerLabel)
            applySelectedState(fastFilter, value, fastFilterClickListener)
        } else {
            applyDefaultState(fastFilter)
        }
    }

    /**
     * Here the chip shows the filter name and a drop-down icon, and the close-icon listener is
     * removed so that tapping the end icon clears nothing.
     */
    private fun applyDefaultState(fastFilter: FastFilter) {
        chipStartPadding = resources.getDimension(R.dimen.size_2x)
        chipEndPadding = resources.getDimension(R.dimen.size_0x)
        closeIconStartPadding = resources.getDimension(R.dimen.size_2x)
        closeIconEndPadding = resources.getDimension(R.dimen.size_2x)
        iconEndPadding = resources.getDimension(R.dimen.size_0x)
        setChipBackgroundColorResource(R.color.background_secondary)

        text = fastFilter.name
        applyDropDownIcon()
        setOnCloseIconClickListener(null)
    }

    /**
     * Compared with the default look, the start padding is wider and the drop-down icon is
     * replaced by a close icon; clicking that icon calls clearChoiceResult for this filter.
     */
    private fun applySelectedState(fastFilter: FastFilter, value: String?, fastFilterClickListener: FastFilterClickListener) {
        chipStartPadding = resources.getDimension(R.dimen.size_4x)
        chipEndPadding = resources.getDimension(R.dimen.size_0x)
        closeIconStartPadding = resources.getDimension(R.dimen.size_2x)
        closeIconEndPadding = resources.getDimension(R.dimen.size_2x)
        iconEndPadding = resources.getDimension(R.dimen.size_0x)
        setChipBackgroundColorResource(R.color.background_secondary)

        applyCloseIcon()
        // When the flag is set, the name and the value go into one formatted string; otherwise the
        // value stands alone.
        if (fastFilter.isDisplayNameForValue) {
            applyFormattedText(fastFilter.name, value.orEmpty())
        } else {
            text = value
        }
        setOnCloseIconClickListener { fastFilterClickListener.clearChoiceResult(fastFilter) }
    }

    /**
     * For min "10" and max "20" the result is "10 - 20". With only max it is the lower-cased "to"
     * string plus " 20", and with only min it is the lower-cased "from" string plus " 10".
     * Lower-casing uses Locale.ROOT, so it does not depend on the device locale.
     */
    private fun getValue(minServerLabel: String?, maxServerLabel: String?): String? {
        return when {
            !minServerLabel.isNullOrEmpty() && !maxServerLabel.isNullOrEmpty() -> (
                minServerLabel + " - " + maxServerLabel
                )
            minServerLabel.isNullOrEmpty() && !maxServerLabel.isNullOrEmpty() -> context.getString(
                R.string.to
            ).lowercase(Locale.ROOT) + " " + maxServerLabel
            !minServerLabel.isNullOrEmpty() && maxServerLabel.isNullOrEmpty() -> context.getString(
                R.string.from
            ).lowercase(Locale.ROOT) + " " + minServerLabel
            else -> null
        }
    }

    /**
     * Only range types yield a label, read from firstVerboseValue; every other type gives null.
     */
    private fun getMinServerLabel(fastFilter: FastFilter): String? {
        return when (fastFilter.itemType) {
            FilterType.OPTIONS_RANGE, FilterType.RANGE -> fastFilter.firstVerboseValue
            else -> null
        }
    }

    private fun getMaxServerLabel(fastFilter: FastFilter): String? {
        return when (fastFilter.itemType) {
            FilterType.OPTIONS_RANGE, FilterType.RANGE -> fastFilter.secondVerboseValue
            else -> null
        }
    }

    /**
     * The format string receives the name first and the value second.
     */
    private fun applyFormattedText(name: String?, value: String?) {
        text = context.getString(R.string.feature_choice_title_format, name, value)
    }

    private fun applyDropDownIcon() {
        closeIcon = context.drawable(R.drawable.ic_drop_down)
    }

    private fun applyCloseIcon() {
        closeIcon = context.drawable(R.drawable.ic_close_black_24dp)
    }
}

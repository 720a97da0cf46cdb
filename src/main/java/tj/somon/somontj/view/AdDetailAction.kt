/*
 * Action button for the ad detail screen with a title, an optional phone line, an optional call
 * icon and a progress indicator. It is configured from XML attributes at inflation and updated
 * afterwards through setters. The top-level functions take the view as their first argument and
 * forward to those setters; a null background is ignored and a null title becomes empty.
 */
package tj.somon.somontj.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isVisible

import tj.somon.somontj.R
import tj.somon.somontj.databinding.LayoutAdDetailActionBinding

class AdDetailAction : FrameLayout {

    private var binding: LayoutAdDetailActionBinding? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        binding = LayoutAdDetailActionBinding.inflate(inflater, this, true)
        // With no XML attributes there is nothing to read, so the inflated defaults stay.
        if (attrs == null) {
            return
        }
        val styledAttributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.AdDetailActionStyle, 0, 0)

        // action desc text
        binding?.tvActionDesc?.text =
            styledAttributes.getString(R.styleable.AdDetailActionStyle_adDetailText)
        // phone number text
        val phoneText: String? =
            styledAttributes.getString(R.styleable.AdDetailActionStyle_adDetailPhone)
        binding?.tvPhoneNumber?.text = phoneText
        // The phone line takes no space when the attribute is missing or empty.
        binding?.tvPhoneNumber?.visibility = if (phoneText.isNullOrEmpty()) View.GONE else View.VISIBLE
        // root layout background
        val backgroundResId =
            styledAttributes.getResourceId(R.styleable.AdDetailActionStyle_adDetailBackground, -1)
        // -1 is the default passed to getResourceId, so it means the attribute was not set and the
        // layout's own background is kept.
        if (backgroundResId != -1) {
            binding?.root?.setBackgroundResource(backgroundResId)
        }
        // call icon
        val callIcon: Drawable? =
            styledAttributes.getDrawable(R.styleable.AdDetailActionStyle_adDetailPhoneIcon)
        // The icon is made visible only when a drawable is given; otherwise its visibility stays
        // as the layout defines it.
        callIcon?.let {
            binding?.ivCallIcon?.apply {
                setImageDrawable(it)
                visibility = View.VISIBLE
            }
        }
        // max button width
        val maxWidth = styledAttributes
            .getDimensionPixelSize(R.styleable.AdDetailActionStyle_adDetailPhoneMaxWidth, -1)
        if (maxWidth != -1) {
            binding?.root?.maxWidth = maxWidth
        }

        // Releases the TypedArray; it must come after every read above.
        styledAttributes.recycle()
    }

    fun setDescription(desc: String) {
        binding?.tvPhoneNumber?.text = desc
        binding?.tvPhoneNumber?.visibility = if (desc.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setTitle(title: String) {
        binding?.tvActionDesc?.text = title
    }

    /**
     * Swaps the button content for the spinner while loading, so exactly one of the two is
     * visible.
     */
    fun showProgress(isVisible: Boolean) {
        binding?.progress?.isVisible = isVisible
        binding?.buttonContent?.isVisible = !isVisible
    }

    fun setButtonIcon(res: Int) {
        binding?.ivCallIcon?.setImageResource(res)
        binding?.ivCallIcon?.visibility = View.VISIBLE
    }

    fun setButtonBackground(res: Int) {
        binding?.root?.setBackgroundResource(res)
    }
}

fun setButtonIcon(view: AdDetailAction, iconRes: Int) {
    view.setButtonIcon(iconRes)
}

fun setButtonBackground(view: AdDetailAction, bgRes: Int?) {
    bgRes?.let {
        view.setButtonBackground(it)
    }
}

fun setTitle(view: AdDetailAction, title: String?) {
    view.setTitle(title.orEmpty())
}

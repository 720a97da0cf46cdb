/*
 * A labelled switch row. The label comes from a styled XML attribute or from setTitle, and a tap
 * anywhere on the row flips the switch. Every change of the switch is forwarded to the listener
 * given to setItemCheckListener.
 */
package tj.somon.somontj.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.annotation.StringRes
import tj.somon.somontj.R
import tj.somon.somontj.databinding.AdPriceSettingItemBinding

class AdPriceSettingItemView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var binding: AdPriceSettingItemBinding? = null
    private var listener: CompoundButton.OnCheckedChangeListener? = null

    init {
        init(attrs)
    }

    fun init(attrs: AttributeSet?) {

        val inflater = LayoutInflater.from(context)
        binding = AdPriceSettingItemBinding.inflate(inflater, this, true)

        // The tap toggles the switch itself, so row taps reach the same checked listener as direct
        // taps on the switch.
        binding?.root?.setOnClickListener {
            binding?.swChecker?.let { it.isChecked = !it.isChecked }
        }

        // The lambda reads the listener field on each change, so setItemCheckListener can be
        // called before or after this point.
        binding?.swChecker?.setOnCheckedChangeListener { compoundButton, isChecked ->
            listener?.onCheckedChanged(compoundButton, isChecked)
        }

        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.PriceSettingIteStyle, 0, 0)

            val title = typedArray.getString(R.styleable.PriceSettingIteStyle_priceSettingTitle)
            binding?.tvLabel?.let { it.text = title }
            // The array is recycled only after the title is copied. If the attribute is missing,
            // getString returns null and the label gets null text.
            typedArray.recycle()

        }
    }

    fun setItemCheckListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.listener = listener
    }

    /**
     * Changing the state here also fires the forwarded listener, because CompoundButton reports
     * changes made from code as well.
     */
    fun setState(isChecked: Boolean) {
        binding?.swChecker?.let { it.isChecked = isChecked }
    }

    fun setTitle(@StringRes titleResId: Int) {
        binding?.tvLabel?.setText(titleResId)
    }
}

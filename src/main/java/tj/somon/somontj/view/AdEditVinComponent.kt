package tj.somon.somontj.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.AdEditComponentBinding
import tj.somon.somontj.model.advert.FieldKey
import tj.somon.somontj.model.advert.Vin
import tj.somon.somontj.view.util.OnFeatureEditBtnClickListener

/**
 * The final step's row for the VIN document photos: the title and how many are attached; a tap
 * reopens the VIN step.
 */
class AdEditVinComponent(context: Context) : FrameLayout(context) {

    private val binding = AdEditComponentBinding.inflate(LayoutInflater.from(context), this, true)
    var editListener: OnFeatureEditBtnClickListener? = null
    private var key: FieldKey? = null

    init {
        binding.root.setOnClickListener { key?.let { editListener?.onEditBtnClicked(it) } }
    }

    fun bind(vins: List<Vin>, componentKey: FieldKey) {
        key = componentKey
        binding.tvTitle.text = context.getString(R.string.ad_vin_title)
        binding.tvValue.text = vins.size.toString()
    }
}

/*
 * Shows the static item_survey_success layout as a list row; it holds no data, so binding leaves
 * the inflated views exactly as the layout defines them.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemSurveySuccessBinding

internal class SuccessItem : BindableItem<ItemSurveySuccessBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_survey_success
    }

    override fun initializeViewBinding(view: View): ItemSurveySuccessBinding {
        return ItemSurveySuccessBinding.bind(view)
    }

    override fun bind(viewBinding: ItemSurveySuccessBinding, position: Int) {
        // ignore
    }
}

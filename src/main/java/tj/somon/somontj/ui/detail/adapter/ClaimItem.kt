/*
 * Renders one report reason as a checkbox row in a Groupie list. Each item carries its claim, its
 * checked state and a callback. When the user toggles the box, the callback receives only the
 * claim, not the new checked state.
 */
package tj.somon.somontj.ui.detail.adapter

import android.view.View

import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

import tj.somon.somontj.databinding.ReportItemBinding
import tj.somon.somontj.model.Claim

internal class ClaimItem(
    private val claim: Claim,
    private val isChecked: Boolean,
    private val onReportCheckAction: (Claim) -> Unit,
) : BindableItem<ReportItemBinding>() {

    override fun hasSameContentAs(
        other: Item<*>,
    ): Boolean {
        return claim.reason == (other as ClaimItem).claim.reason && isChecked == other.isChecked
    }

    override fun bind(
        binding: ReportItemBinding,
        position: Int,
    ) {
        with(binding) {
            // Removing the listener first stops the isChecked assignment below from firing a
            // listener left over from a recycled view.
            cbReportTitle.setOnCheckedChangeListener(null)
            cbReportTitle.text = claim.reason
            cbReportTitle.isChecked = isChecked
            cbReportTitle.setOnCheckedChangeListener { _, _ -> onReportCheckAction(claim) }
        }
    }

    override fun isSameAs(
        other: Item<*>,
    ): Boolean {
        return if (other !is ClaimItem) false
        else claim.slug == other.claim.slug
    }

    override fun getLayout(): Int = R.layout.report_item

    override fun initializeViewBinding(view: View): ReportItemBinding {
        return ReportItemBinding.bind(view)
    }



}

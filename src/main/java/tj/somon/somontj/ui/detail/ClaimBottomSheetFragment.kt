/*
 * Shows a bottom sheet where the user picks one claim from a list and types a message, then hands
 * the chosen claim and the trimmed message to a listener. newInstance packs the list into the
 * fragment arguments, and onCreate reads it back. Selection lives in `selected`. Each tap rebuilds
 * every item so that only the tapped claim shows as checked. The submit button is re-evaluated
 * after every text edit and every selection change, and it is enabled only with a selection and at
 * least 20 trimmed characters.
 */
package tj.somon.somontj.ui.detail

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import tj.somon.somontj.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xwray.groupie.GroupieAdapter
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.databinding.FragmentReportBinding
import tj.somon.somontj.domain.DomainModel
import tj.somon.somontj.model.Claim
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.ui.detail.adapter.ClaimItem
import tj.somon.somontj.ui.listing.modalviews.BaseBottomSheetDialogFragment

class ClaimBottomSheetFragment :
    BaseBottomSheetDialogFragment<FragmentReportBinding>(FragmentReportBinding::inflate) {

    /**
     * Held only in memory, unlike the claim list, which travels in the arguments; it stays null
     * unless setResultListener is called after creation.
     */
    private var resultListener: ((Claim, String) -> Unit)? = null

    private val adapter = GroupieAdapter()
    private var claims: List<Claim> = emptyList()
    /**
     * Null until the user taps an item; it drives both the checked state and whether submit is
     * enabled.
     */
    private var selected: Claim? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireNotNull throws if the arguments or the parcel are missing, so the fragment must
        // be built through newInstance; the parcel is looked up under ClaimInfo's class name.
        claims = requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(ClaimInfo::class.java.name, ClaimInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<ClaimInfo>(ClaimInfo::class.java.name)
            }
        ).claims
    }

    fun setResultListener(resultListener: ((Claim, String) -> Unit)?) {
        this.resultListener = resultListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // Expands the sheet fully on show so the list and the text field are not left at the
        // collapsed peek height.
        setOnShowListener { dialogInterface ->
            (dialogInterface as? BottomSheetDialog)
                ?.findViewById<View>(R.id.design_bottom_sheet)
                ?.let { BottomSheetBehavior.from(it) }
                ?.apply { state = BottomSheetBehavior.STATE_EXPANDED }
        }
    }

    override fun initWidget(binding: FragmentReportBinding) {
        binding.rvItems.adapter = adapter
        // On first show `selected` is null, so no item starts checked.
        adapter.update(buildItems(selected))

        binding.btnSubmit.isEnabled = isSubmitActionEnable()
        // Each edit clears any error shown on the input layout and re-checks the length rule.
        binding.textReport.doAfterTextChanged {
            binding.textInputLayout.error = null
            binding.textInputLayout.isErrorEnabled = false
            binding.btnSubmit.isEnabled = isSubmitActionEnable()
        }

        binding.btnSubmit.setSingleOnClickListener { handleSubmitClick() }
    }

    /**
     * The message is trimmed before it is sent. With no selection the click does nothing and the
     * sheet stays open; dismissAllowingStateLoss avoids an exception if state was already saved.
     */
    private fun handleSubmitClick() {
        val message = binding?.textReport?.text?.toString().orEmpty().trim()
        selected?.let {
            resultListener?.invoke(it, message)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Items are matched by slug, so the callback's rebuild with the tapped claim checks that item
     * and unchecks the rest; claims sharing a slug would all show as checked.
     */
    private fun buildItems(claim: Claim?): List<ClaimItem> =
        claims.map {
            ClaimItem(
                claim = it,
                isChecked = it.slug == claim?.slug,
            ) { report ->
                selected = report

                adapter.update(buildItems(report))

                binding?.btnSubmit?.isEnabled = isSubmitActionEnable()
            }
        }

    /**
     * For example, "  too short  " trims to 9 characters, which is under 20, so this returns
     * false; 20 trimmed characters plus a selection returns true.
     */
    internal fun isSubmitActionEnable(): Boolean {
        val count = binding?.textReport?.text?.toString().orEmpty().trim().length
        return selected != null && count >= MESSAGE_MIN_LENGTH
    }

    @Parcelize
    private class ClaimInfo(val claims: List<Claim>) : DomainModel

    companion object {
        private const val MESSAGE_MIN_LENGTH = 20

        fun newInstance(reports: List<Claim>): ClaimBottomSheetFragment = ClaimBottomSheetFragment().apply {
            arguments = ClaimInfo(reports).toBundle()
        }
    }
}

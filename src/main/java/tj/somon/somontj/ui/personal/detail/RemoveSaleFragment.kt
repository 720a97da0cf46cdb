/*
 * A screen inside the removal flow where the user writes how an advert was sold. The sell_type
 * argument picks the title and info texts and the presenter method that receives the text. Types
 * 1, 2 and 4 each have their own texts and method, while type 3 keeps the layout's texts and sends
 * nothing. The presenter comes from the parent RemoveFlowFragment, so this screen works only as
 * that fragment's child once its view exists.
 */
package tj.somon.somontj.ui.personal.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.FragmentRemoveSaleAdBinding
import tj.somon.somontj.domain.entity.Control
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.ui.BackButtonListener
import tj.somon.somontj.ui.common.BaseFragment
import tj.somon.somontj.utils.DeviceUtil

internal class RemoveSaleFragment : BaseFragment(), BackButtonListener {

    private var binding: FragmentRemoveSaleAdBinding? = null
    private var mSellType = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRemoveSaleAdBinding.inflate(layoutInflater)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arg = arguments!!
        // A missing key counts as type 1.
        mSellType = arg.getInt("com.syverix.uneguimn.sell_type", 1)
        if (mSellType == 1) {
            binding!!.tvSaleTitle.setText(R.string.personal_advert_success_sale_our_title)
            binding!!.tvSaleInfo.setText(R.string.personal_advert_success_sale_our_info)
        } else if (mSellType == 2) {
            binding!!.tvSaleTitle.setText(R.string.personal_advert_success_sale_other_title)
            binding!!.tvSaleInfo.setText(R.string.personal_advert_success_sale_other_info)
        } else if (mSellType == 3) {
            // keeps the layout's default texts
        } else if (mSellType == 4) {
            binding!!.tvSaleTitle.setText(R.string.personal_advert_success_another_variant_title)
            binding!!.tvSaleInfo.setText(R.string.personal_advert_success_another_variant_info)
        }

        // Focus and the keyboard go straight to the history field when the screen opens.
        DeviceUtil.showKeyboard(requireContext(), binding!!.etSaleHistory)
        binding!!.btnConfirm.setOnClickListener { onSend() }
    }

    override fun onBackPressed(): Boolean {
        binding!!.etSaleHistory.clearFocus()
        // The keyboard is closed before back navigation so it does not outlive the screen.
        DeviceUtil.hideKeyboard(requireContext(), binding!!.etSaleHistory)

        // The presenter decides where back leads, and true is always returned.
        flowFragment!!.mRemovePresenter!!.onBackPressed()
        return true
    }

    /**
     * Unchecked cast of the parent fragment. It is null only when there is no parent.
     */
    protected val flowFragment: RemoveFlowFragment?
        get() = parentFragment as RemoveFlowFragment?

    fun onSend() {
        DeviceUtil.hideKeyboard(requireContext(), binding!!.etSaleHistory)

        // The text is sent as typed, even when empty. For a sell type outside 1, 2 and 4 the
        // button does nothing.
        if (mSellType == 1) {
            flowFragment!!.mRemovePresenter!!
                .onSellOurService(binding!!.etSaleHistory.text.toString())
        } else if (mSellType == 2) {
            flowFragment!!.mRemovePresenter!!
                .onSellAnotherService(binding!!.etSaleHistory.text.toString())
        } else if (mSellType == 4) {
            flowFragment!!.mRemovePresenter!!
                .onAnotherVariant(binding!!.etSaleHistory.text.toString())
        }
    }

    companion object {
        /**
         * The sell type is stored as an Int next to the keys the flow also uses.
         */
        fun newInstance(
            advert: MyAdvert?,
            control: Control?,
            aType: RemoveType,
            sellType: Int
        ): Fragment {
            val fragment: Fragment = RemoveSaleFragment()
            val b = Bundle()
            b.putSerializable("com.syverix.uneguimn.advert", advert)
            b.putSerializable("com.syverix.uneguimn.tag", control)
            b.putString("com.syverix.uneguimn.type", aType.name)
            b.putInt("com.syverix.uneguimn.sell_type", sellType)
            fragment.arguments = b
            return fragment
        }
    }
}

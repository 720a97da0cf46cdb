/*
 * Shows payment instructions built from HTML string resources, with links coloured blue. It also
 * hosts a presenter for PaymentInstructionView. The presenter reaches the fragment in two steps.
 * First, Hilt injects an instance into ignoredPresenter. Then Moxy's binder calls
 * providePresenter, which attaches this fragment and hands that same instance back to be stored in
 * presenter.
 */
package tj.somon.somontj.ui.payment.instruction

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import tj.somon.somontj.R
import tj.somon.somontj.databinding.FragmentPaymentInstructionBinding
import tj.somon.somontj.ui.payment.BasePaymentFragment
import tj.somon.somontj.utils.Strings
import tj.somon.somontj.utils.Views

@AndroidEntryPoint(BasePaymentFragment::class)
class PaymentInstructionFragment : Hilt_PaymentInstructionFragment(), PaymentInstructionView {

    override val layoutRes: Int = R.layout.fragment_payment_instruction

    @Inject
    lateinit var ignoredPresenter: PaymentInstructionPresenter

    @InjectPresenter
    lateinit var presenter: PaymentInstructionPresenter

    @ProvidePresenter
    fun providePresenter(): PaymentInstructionPresenter {
        // Reads the lateinit field, so this would throw if it ran before Hilt had filled
        // ignoredPresenter.
        ignoredPresenter.attachView(this)
        return ignoredPresenter
    }

    companion object {
        fun newInstance(): PaymentInstructionFragment {
            return PaymentInstructionFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view that is already inflated instead of inflating it again. The binding is
        // only used within this call.
        initHtml(FragmentPaymentInstructionBinding.bind(view))
    }

    /**
     * Each section follows the same order: convert the HTML to styled text, then pass the TextView
     * to Views.linkify with the blue colour.
     */
    private fun initHtml(binding: FragmentPaymentInstructionBinding) = with(binding) {
        tvTitle.text = Strings.fromHtml(getString(R.string.payment_text_title))
        tvSection1.text = Strings.fromHtml(getString(R.string.payment_text_section_1))
        Views.linkify(tvSection1, false, ContextCompat.getColor(requireContext(), R.color.blue))
        tvSection2.text = Strings.fromHtml(getString(R.string.payment_text_section_2))
        Views.linkify(tvSection2, false, ContextCompat.getColor(requireContext(), R.color.blue))
        // Only section 3 sets a movement method here, and it does so before its text is assigned.
        tvSection3.movementMethod = LinkMovementMethod.getInstance()
        tvSection3.text = Strings.fromHtml(getString(R.string.payment_text_section_3))
        Views.linkify(tvSection3, false, ContextCompat.getColor(requireContext(), R.color.blue))
    }


}

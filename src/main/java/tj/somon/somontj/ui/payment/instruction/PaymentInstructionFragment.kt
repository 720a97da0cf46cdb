package tj.somon.somontj.ui.payment.instruction

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_payment_instruction.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import tj.somon.somontj.Application
import tj.somon.somontj.R
import tj.somon.somontj.ui.payment.BasePaymentFragment
import tj.somon.somontj.utils.Strings
import tj.somon.somontj.utils.Views

class PaymentInstructionFragment : BasePaymentFragment(), PaymentInstructionView {

    override val layoutRes: Int = R.layout.fragment_payment_instruction

    /**
     * Dagger fills this field in onCreate; Moxy reaches it through providePresenter, which
     * attaches this view before returning it.
     */
    @Inject
    lateinit var ignoredPresenter: PaymentInstructionPresenter

    @InjectPresenter
    lateinit var presenter: PaymentInstructionPresenter

    @ProvidePresenter
    fun providePresenter(): PaymentInstructionPresenter {
        ignoredPresenter.attachView(this)
        return ignoredPresenter
    }

    companion object {
        fun newInstance(): PaymentInstructionFragment {
            return PaymentInstructionFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so ignoredPresenter is already set if the presenter
        // is requested during that call.
        Application.getInstance().getComponentHolder().appComponent.paymentComponentBuilder()
                .build().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHtml()
    }

    private fun initHtml() {
        // The string resources hold HTML markup, which is converted to styled text before display.
        tv_title.text = Strings.fromHtml(getString(R.string.payment_text_title))
        tv_section_1.text = Strings.fromHtml(getString(R.string.payment_text_section_1))
        Views.linkify(tv_section_1, false, ContextCompat.getColor(requireContext(), R.color.blue))
        tv_section_2.text = Strings.fromHtml(getString(R.string.payment_text_section_2))
        Views.linkify(tv_section_2, false, ContextCompat.getColor(requireContext(), R.color.blue))
        // LinkMovementMethod makes the link spans in this TextView respond to taps.
        tv_section_3.movementMethod = LinkMovementMethod.getInstance()
        tv_section_3.text = Strings.fromHtml(getString(R.string.payment_text_section_3))
        Views.linkify(tv_section_3, false, ContextCompat.getColor(requireContext(), R.color.blue))
    }


}

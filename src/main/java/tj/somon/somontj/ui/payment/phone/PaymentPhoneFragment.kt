/*
 * Shows the phone-entry step of a payment. It reads PaymentPhoneData from its arguments, copies
 * the fields into the Moxy presenter, and passes the typed phone and button clicks on to that
 * presenter. It then draws what the presenter sends back: description, prefixes, phone, errors,
 * and navigation to the code step. onCreate must fill the presenter before onViewCreated calls
 * loadContent, because loadContent uses the price at once. Progress is shown through the
 * activity-scoped ProfileViewModel, not inside this screen.
 */
package tj.somon.somontj.ui.payment.phone

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import tj.somon.somontj.databinding.FragmentPaymentPhoneBinding
import tj.somon.somontj.ui.menu.viewmodel.ProfileViewModel
import tj.somon.somontj.ui.payment.BasePaymentFragment
import tj.somon.somontj.view.util.SomonPhoneView

/**
 * The Hilt-generated Hilt_PaymentPhoneFragment extends BasePaymentFragment, so this class gets the
 * base behaviour and field injection.
 */
@AndroidEntryPoint(BasePaymentFragment::class)
class PaymentPhoneFragment : Hilt_PaymentPhoneFragment(), PaymentPhoneView {

    @InjectPresenter
    lateinit var presenter: PaymentPhonePresenter

    @Inject
    lateinit var presenterProvider: Provider<PaymentPhonePresenter>

    private var binding: FragmentPaymentPhoneBinding? = null

    private val profileViewModel by activityViewModels<ProfileViewModel>()

    /**
     * Moxy calls this to build the presenter, so it is created through the injected Provider with
     * its constructor dependencies.
     */
    @ProvidePresenter
    fun providePresenter(): PaymentPhonePresenter = presenterProvider.get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws IllegalArgumentException if the arguments are missing or have no PaymentPhoneData
        // under the class-name key. API 33 and up use the typed overload; older versions use the
        // deprecated one.
        val data = requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(PaymentPhoneData::class.java.name, PaymentPhoneData::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<PaymentPhoneData>(PaymentPhoneData::class.java.name)
            }
        )

        // Runs on every onCreate, so the presenter's fields are refilled from the arguments each
        // time the fragment is recreated.
        presenter.advertId = data.advertId
        presenter.price = data.price
        presenter.priceAmount = data.priceAmount
        presenter.tariff = data.tariff
        presenter.slug = data.slug
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding sits in a nullable field, and every later access uses safe calls.
        return FragmentPaymentPhoneBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.btnNextAction?.setOnClickListener {
            hideKeyboard()
            presenter.onNextActionClicked()
        }

        binding?.phoneView?.setPhoneListener(object : SomonPhoneView.OnPhoneChangedListener {
            override fun phoneChanged(value: String) {
                // Each edit replaces the presenter's phone, overwriting the login phone set on
                // first attach; onNextActionClicked sends this value.
                presenter.phone = value
            }
        })

        // Called on every view creation. After the first successful load, the presenter serves
        // prefixes from its cache.
        presenter.loadContent()
    }

    override fun showProgress(show: Boolean) {
        // postValue lets this be called from any thread; only the latest value is delivered to the
        // activity-wide loading flag.
        profileViewModel.loading.postValue(show)
    }

    override fun showFieldError(error: String) {
        binding?.phoneView?.setError(error)
    }

    override fun openCodePhone(data: PaymentPhoneCodeData) {
        // The code step gets its arguments from PaymentPhoneCodeData.toBundle.
        findNavController().navigate(R.id.paymentCodeFragment, data.toBundle())
    }

    override fun bindPhonesPrefix(phonesPrefix: List<String>) {
        binding?.phoneView?.bindPhonesPrefix(phonesPrefix)
    }

    override fun showPhonesPrefixNoLoadMessage() {
        Toast.makeText(requireContext(), getString(R.string.login_activity_settings_no_phone_prefix_error), 
            Toast.LENGTH_LONG).show()
    }

    override fun bindPhone(phone: String) {
        binding?.phoneView?.setValue(phone)
    }

    override fun bindDescription(price: String) {
        // The display price is inserted as the format argument of the description string.
        val desc = getString(R.string.refill_payment_phone_desc, price)
        binding?.textDescription?.text = desc
    }
}

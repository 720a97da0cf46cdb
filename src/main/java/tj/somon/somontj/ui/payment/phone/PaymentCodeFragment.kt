/*
 * Screen where the user types a numeric code of up to five digits and works through a presenter.
 * Arguments built by newInstance reach the presenter in onCreate; onViewCreated then wires the
 * code field and buttons and calls presenter.onViewCreated. Every keystroke writes the text into
 * presenter.code, and the Next button asks the presenter to act on it. The presenter answers
 * through the view methods: it shows the loader, errors and a resend countdown, and on success it
 * finishes the activity with RESULT_OK. Hilt injects the presenter instance, and Moxy takes it
 * through providePresenter.
 */
package tj.somon.somontj.ui.payment.phone

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.R
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.model.interactor.visible
import tj.somon.somontj.ui.payment.BasePaymentFragment
import tj.somon.somontj.view.text.AfterTextChangeListener
import tj.somon.somontj.view.text.PhoneCodeEditText

@AndroidEntryPoint(BasePaymentFragment::class)
class PaymentCodeFragment : Hilt_PaymentCodeFragment(), PaymentCodeView {

	override val layoutRes: Int =  R.layout.fragment_payment_code

	/**
	 * Injected by Hilt only so that providePresenter can pass it to Moxy; the rest of the screen
	 * uses presenter.
	 */
	@Inject
	lateinit var ignorePresenter: PaymentCodePresenter

	/**
	 * Assigned by Moxy's binder, which gets the instance from providePresenter and casts it.
	 */
	@InjectPresenter
	lateinit var presenter: PaymentCodePresenter

	@ProvidePresenter
	fun providePresenter(): PaymentCodePresenter {
		// Attaches this fragment as the view before the injected instance is returned.
		return ignorePresenter.apply {
			attachView(this@PaymentCodeFragment)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Parsing in onCreate gives the presenter its arguments before onViewCreated calls it;
		// without arguments nothing is parsed.
		arguments?.let {
			presenter.parseArgument(it)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Each edit replaces presenter.code with the whole current text, so the presenter always
		// holds the latest input.
		requireView().requireViewById<PhoneCodeEditText>(R.id.set_code).setAfterTextChangeListener(
			object : AfterTextChangeListener {
				override fun afterTextChanged(s: String) {
					presenter.code = s
				}
			}
		)
		requireView().requireViewById<Button>(R.id.btnNextAction).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View) {
				// The keyboard is hidden before the presenter handles the click.
				hideKeyboard()
				presenter.onNextActionClicked()
			}
		})

		// The field takes at most five characters, only digits, with no suggestions, and the
		// keyboard shows a Done action.
		requireView().requireViewById<PhoneCodeEditText>(R.id.set_code).setMaxLength(5)
		requireView().requireViewById<PhoneCodeEditText>(R.id.set_code).setInputType(
			InputType.TYPE_CLASS_NUMBER or
				InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
		requireView().requireViewById<PhoneCodeEditText>(R.id.set_code).setImeOptions(
			EditorInfo.IME_ACTION_DONE)

		requireView().requireViewById<TextView>(R.id.tv_re_send_code).setOnClickListener(
			object : View.OnClickListener {
				override fun onClick(v: View) {
					presenter.reSendCodeClicked()
				}
			}
		)

		// Runs last so that any callback the presenter fires finds all listeners in place.
		presenter.onViewCreated()
	}

	override fun onStop() {
		super.onStop()
		// Drops focus from the code field when the screen stops.
		requireView().requireViewById<PhoneCodeEditText>(R.id.set_code).clearFocus()
	}

	override fun bindDescription(phone: String) {
		requireView().requireViewById<TextView>(R.id.tv_description).text =
			getString(R.string.refill_payment_code_desc, phone)
	}

	override fun showProgress(visible: Boolean) {
		requireView().requireViewById<FrameLayout>(R.id.loader).visible(visible)
	}

	override fun showError(error: String) {

		AlertDialogFactory.createDialog(activity, error,
			getString(R.string.alertOKButton), null)
			.show()
	}

	override fun showFieldError(error: String) {
		requireView().requireViewById<PhoneCodeEditText>(R.id.set_code).setError(error)
	}

	override fun handleSuccessResult() {
		// Returns RESULT_OK to whatever started the activity and closes it; if the fragment is
		// detached, both calls are skipped.
		activity?.setResult(Activity.RESULT_OK)
		activity?.finish()
	}

	override fun enableSendBtn(isClickable: Boolean) {
		requireView().requireViewById<TextView>(R.id.tv_re_send_code).isEnabled = isClickable
	}

	override fun resendTimeComplete() {
		requireView().requireViewById<TextView>(R.id.tv_re_send_code).setText(R.string.sendAgain)
	}

	override fun updateCountDownTime(time: Long) {
		// The seconds value is inserted as text into the resend label, so 30 puts "30" into the
		// formatted string.
		requireView().requireViewById<TextView>(R.id.tv_re_send_code).text =
			String.format(getString(R.string.payment_resend_code), time.toString())

	}

	/**
	 * The arguments are ignored here; the payment graph goes back to its start, the main payment screen.
	 */
	override fun openPaymentScreen(advertId: Int, tariff: TariffEntity?, slug: String?) {
		findNavController().popBackStack(findNavController().graph.startDestinationId, false)
	}

	companion object {
		/**
		 * Stores all values in the arguments under fixed keys; slug and tariff may be null, and
		 * tariff is stored as a Serializable.
		 */
		fun newInstance(phone: String, price: Double, transactionId: String,
						advertId: Int, tariff: TariffEntity?, slug: String?): PaymentCodeFragment {
			return PaymentCodeFragment().apply {
				arguments = Bundle().apply {
					putInt("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", advertId)
					putString("com.syverix.uneguimn.EXTRA_PAYMENT_PHONE", phone)
					putString("com.syverix.uneguimn.EXTRA_PAYMENT_TRANSACTION", transactionId)
					putDouble("com.syverix.uneguimn.PAYMENT_PRICE", price)
					putString("com.syverix.uneguimn.SLUG", slug)
					putSerializable("com.syverix.uneguimn.EXTRA_TARIFF", tariff)
				}
			}
		}
	}

}

/*
 * Shows the QPay bank list for a payment, hands off to a bank app through its link, and checks the
 * payment when the user comes back. onCreate reads the QPayPendingTransactionData argument and
 * passes it to the presenter, which drives the screen through the view callbacks below: progress,
 * retry, bank list, dialogs and the success or failure result. A bank tap first records its order
 * id in the presenter and then launches the link; a return with request code 1234 triggers the
 * status check. If no app can open the link, a dialog offers a Play Store search for the bank's
 * name. On success, a service purchase returns to the previous screen with a fragment result,
 * while a top-up shows a toast and closes.
 */
package tj.somon.somontj.ui.payment.instruction

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import tj.somon.somontj.databinding.FragmentQpayPaymentInstructionBinding
import tj.somon.somontj.ui.payment.main.QPayPendingTransactionData
import tj.somon.somontj.ui.payment.BasePaymentFragment

@AndroidEntryPoint(BasePaymentFragment::class)
class QPayPaymentInstructionFragment : QPayPaymentInstructionView, Hilt_QPayPaymentInstructionFragment() {

    /**
     * Order matters: the order id is stored before the link opens, so the status check on return
     * has an id to send.
     */
    private val adapter = BanksAdapter { bank ->
        presenter.onBankSelected(bank.orderId)
        openBrowser(bank.link, bank.name)
    }

    /**
     * Result code that onActivityResult must see before it starts a status check: RESULT_CANCELED
     * while a bank link is open, RESULT_OK after the no-app fallback.
     */
    private var resultCodeOpen = Activity.RESULT_OK

    @InjectPresenter
    lateinit var presenter: QPayPaymentInstructionPresenter

    @Inject
    lateinit var presenterProvider: Provider<QPayPaymentInstructionPresenter>
    private var binding: FragmentQpayPaymentInstructionBinding? = null
    private var isBuyService: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalArgumentException if the arguments hold no transaction data under the
        // class-name key; API 33 and later use the typed getParcelable, older versions the
        // deprecated one.
        requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(
                    QPayPendingTransactionData::class.java.name,
                    QPayPendingTransactionData::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<QPayPendingTransactionData>(QPayPendingTransactionData::class.java.name)
            }
        ).also { data ->
            presenter.applyArguments(data)
            // Compared later with == true because the field is nullable.
            isBuyService = data.isBuyService()
        }
    }

    @ProvidePresenter
    fun providePresenter(): QPayPaymentInstructionPresenter {
        return presenterProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentQpayPaymentInstructionBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    private fun openBrowser(link: String, bankName: String) {
        try {
            resultCodeOpen = Activity.RESULT_CANCELED
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = link.toUri()
            // Request code 1234 is also used for the Play Store launch in showBankAppAbsentDialog.
            startActivityForResult(browserIntent, 1234)
        } catch (e: ActivityNotFoundException) {
            resultCodeOpen = Activity.RESULT_OK
            showBankAppAbsentDialog(bankName)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Example: after a bank link opens, resultCodeOpen is RESULT_CANCELED, so a
        // RESULT_CANCELED return runs the check; after the fallback it is RESULT_OK, and only a
        // RESULT_OK return does.
        if (requestCode == 1234 && resultCode == resultCodeOpen) {
            presenter.checkPaymentStatus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvBanks?.adapter = adapter
    }

    private fun showBankAppAbsentDialog(bankName: String) {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.setTitle(R.string.QPayPaymentInstructionFragment_bank_app_absent_title)
        alertDialogBuilder.setMessage(R.string.QPayPaymentInstructionFragment_bank_app_absent_description)
        alertDialogBuilder.setPositiveButton(R.string.continueButton) { _, _ ->
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/search?q=${Uri.encode(bankName)}&c=apps")
            )
            startActivityForResult(intent, 1234)
        }
        alertDialogBuilder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        alertDialogBuilder.show()
    }

    override fun showQPayBanksToPay(viewData: QPayModel) {
        adapter.addItems(viewData.deeplinks)
    }

    override fun showRetryButton(show: Boolean, isPendingTransaction: Boolean) {
        binding?.btnRetry?.visibility = if (show) View.VISIBLE else View.GONE
        binding?.tvTextRetry?.visibility = if (show) View.VISIBLE else View.GONE

        // The listener is set only when the button is shown; its target depends on whether the
        // failed request created the pending transaction or loaded the bank list.
        if (show) {
            binding?.btnRetry?.setOnClickListener {
                if (isPendingTransaction) presenter.createQPayPendingTransaction()
                else presenter.fetchBanks()
            }
        }
    }

    override fun showQPayPendingTransactionInfo(@StringRes infoMessageRes: Int) {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.qpay_pending_transaction_info_title))
            .setMessage(getString(infoMessageRes))
            .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                presenter.fetchBanks()
                dialogInterface.dismiss()
            }
            .show()
    }

    override fun showPaymentSuccess(messageRes: Int) {
        // View work is posted to the main thread, whatever thread the presenter callback arrives
        // on.
        requireActivity().runOnUiThread {
            if (isBuyService == true) {
                // Service-purchase path: leaves the screen and posts true under
                // payment_success_key for the listening fragment.
                requireActivity().onBackPressed()
                setFragmentResult(
                    "payment_success_key",
                    bundleOf("payment_success_bundle_key" to true)
                )
            } else {
                Toast.makeText(requireContext(), messageRes, Toast.LENGTH_LONG).show()
                closeScreen()
            }
        }
    }

    override fun showPaymentFailure() {
        requireActivity().runOnUiThread {
            showInfoDialog(
                onPositiveClick = { presenter.executeCheckPaymentStatus() },
                onNegativeClick = { activity?.onBackPressed() }
            )
        }
    }

    override fun showProgress(inProgress: Boolean) {
        requireActivity().runOnUiThread {
            binding?.progressBar?.visibility = if (inProgress) View.VISIBLE else View.GONE
            // Bank clicks are blocked while a request runs, so no bank is picked mid-load.
            adapter.blockClickWhileLoading(inProgress)
        }
    }

    override val toolbarTitle: Int = R.string.increase_qpay_balance
}

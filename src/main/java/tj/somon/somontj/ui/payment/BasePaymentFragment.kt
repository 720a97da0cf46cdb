/*
 * Base class for payment screens. Subclasses supply the layout and the toolbar title, and the
 * presenter drives the screen through the view callbacks implemented here. A completed payment
 * opens the personal advert screen and closes this activity with RESULT_OK. Errors appear in a
 * dialog with one OK button, and navigation commands are routed to the fragment's NavController.
 */
package tj.somon.somontj.ui.payment

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import com.syverix.uneguimn.R
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.ui.common.BaseFragment
import tj.somon.somontj.ui.personal.detail.PersonalAdvertActivity
import tj.somon.somontj.ui.settings.vw.NavigationCommand

abstract class BasePaymentFragment : BaseFragment(), BasePaymentView {

    @get:LayoutRes
    open val layoutRes: Int = 0

    @get:StringRes
    open val toolbarTitle: Int
        get() = R.string.increase_balance

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes an existing advert activity in the task come to the front, and
     * the activities above it are removed instead of stacking a new copy.
     */
    override fun openPersonalAdvert(advertId: Int, tariff: TariffEntity?, slug: String?) {
        val intent = PersonalAdvertActivity.getStartIntent(requireContext(), advertId, tariff, slug)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * RESULT_OK tells whoever started this activity for a result that payment finished; both calls
     * do nothing once the fragment is detached.
     */
    override fun closeScreen() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * Resolves the resource and goes through the String overload, so both paths show the same
     * dialog.
     */
    override fun showError(@StringRes messageId: Int) {
        showError(getString(messageId))
    }

    override fun showError(message: String) {
        val dialog = AlertDialogFactory.createDialog(
            activity,
            message,
            getString(R.string.alertOKButton),
            null
        )
        dialog.show()
    }

    /**
     * Left empty here, so the presenter's not-enough-money branch does nothing on screen unless a
     * subclass overrides it.
     */
    override fun openPaymentScreen(advertId: Int, tariff: TariffEntity?, slug: String?) {
    }

    // No presenter of the payment graph reports a tariff statistic; the posting flow logs its own.
    override fun sendStatistic(tariff: TariffEntity) {
    }

    override fun showProgress(show: Boolean) {
        // TODO add progress
    }

    override fun onResume() {
        super.onResume()

        // The title is set only when the host is NewPaymentActivity, and again on every resume, so
        // it follows whichever payment fragment is showing.
        if (requireActivity() is NewPaymentActivity) {
            (requireActivity() as NewPaymentActivity).setToolbarTitle(getString(toolbarTitle))
        }
    }

    /**
     * Title and message default to the payment-in-progress texts. The positive button hands the
     * dialog to the caller, who decides whether to dismiss it, while cancel always dismisses first
     * and then runs the optional callback.
     */
    protected fun showInfoDialog(
        title: String = resources.getString(R.string.QPayPaymentInstructionFragment_payment_in_progress_title),
        message: String = resources.getString(R.string.QPayPaymentInstructionFragment_payment_in_progress_description),
        onPositiveClick: (DialogInterface) -> Unit,
        onNegativeClick: (() -> Unit)? = null
    ) {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.continueButton) { di, _ -> onPositiveClick(di) }
            .setNegativeButton(R.string.cancel) { di, _ ->
                di.dismiss()

                if (onNegativeClick != null) {
                    onNegativeClick()
                }
            }

        builder.show()
    }

    protected fun handleNavigation(navCommand: NavigationCommand) {
        val navController = findNavController()

        // To navigates by destination id with its bundle and options, Next uses generated
        // directions, and Back goes up one level in the graph.
        when (navCommand) {
            is NavigationCommand.To -> {
                navController.navigate(navCommand.id, navCommand.bundle, navCommand.options)
            }
            is NavigationCommand.Next -> {
                navController.navigate(navCommand.directions)
            }
            is NavigationCommand.Back -> {
                navController.navigateUp()
            }
        }
    }
}

/*
 * Shows the amount sheet in the app's theme under a Compose test rule and checks that its one
 * editable field already has focus when it first composes.
 */
package tj.somon.somontj.ui.payment

import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import com.syverix.theme.SyverixAppTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tj.somon.somontj.ui.payment.main.payment.components.PaymentBottomSheet
import tj.somon.somontj.ui.payment.main.payment.util.PaymentDialogState

/** The payment step's amount sheet, as the payments list opens it. */
@RunWith(RobolectricTestRunner::class)
class PaymentBottomSheetTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theAmountFieldTakesTheFocusAsTheSheetOpens() {
        compose.setContent { SyverixAppTheme { PaymentBottomSheet(true, PaymentDialogState(title = "Amount"), {}, {}, {}) } }
        // onNode fails unless exactly one node has a set-text action, so a second input field in
        // the sheet would break this check.
        compose.onNode(hasSetTextAction()).assertIsFocused()
    }
}

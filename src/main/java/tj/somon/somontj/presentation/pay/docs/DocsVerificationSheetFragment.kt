/*
 * Bottom sheet whose button opens the verification link from a DocsVerification argument, sending
 * an Authorization header built from the current token. The link goes first to a parent fragment
 * that implements DocsVerifyListener, then to such an activity, and otherwise to the browser. The
 * sheet is dismissed after the link is handed off.
 */
package tj.somon.somontj.presentation.pay.docs

import android.os.Build
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentDocsVerificationBinding
import tj.somon.somontj.di.TokenProvider
import tj.somon.somontj.domain.DocsVerification
import tj.somon.somontj.extension.openBrowser
import tj.somon.somontj.model.interactor.setSingleOnClickListener

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class DocsVerificationSheetFragment :
    Hilt_DocsVerificationSheetFragment<FragmentDocsVerificationBinding>(FragmentDocsVerificationBinding::inflate) {

    @Inject
    lateinit var tokenProvider: TokenProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initWidget(binding: FragmentDocsVerificationBinding) {
        binding.btnNextAction.setSingleOnClickListener {
            // Both branches read the Parcelable stored under the DocsVerification class name. The
            // typed overload is used on API 33 and later. A missing argument throws when the
            // button is tapped.
            val verification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(DocsVerification::class.java.name, DocsVerification::class.java)
            } else {
                arguments?.getParcelable<DocsVerification>(DocsVerification::class.java.name)
            } ?: throw IllegalArgumentException("Required value was null.")

            handleVerifyPassClick(verification)
        }
    }

    private fun handleVerifyPassClick(verification: DocsVerification) {
        // For example, a token "abc" becomes the header value "Token abc".
        val header = mapOf(
            "Authorization" to (tokenProvider.token?.let {
                "Token $it"
            }).toString()
        )

        // The parent fragment is checked before the activity, so a listening parent takes
        // precedence.
        when {
            parentFragment is DocsVerifyListener -> {
                (parentFragment as DocsVerifyListener).openLink(verification.verificationUrl, header)
            }

            activity is DocsVerifyListener -> {
                (activity as DocsVerifyListener).openLink(verification.verificationUrl, header)
            }

            else -> {
                requireActivity().openBrowser(url = verification.verificationUrl, params = header)
            }
        }
        // This runs after whichever branch handled the link.
        dismiss()
    }
}

/*
 * Reads the form once from the arguments and renders its HTML in a WebView built in code, with
 * JavaScript and DOM storage on. On recreation the WebView's saved history is restored instead of
 * the form being reloaded, and back steps through that history before it sends the check result
 * and navigates up.
 */
package tj.somon.somontj.ui.payment.jcc

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import tj.somon.somontj.model.HtmlForm

/**
 * The payment graph's jccPaymentFormFragment: shows the card form the server returned for a JCC
 * purchase. Leaving it asks the payment list to check the purchase ("payment_check_key").
 */
class JccPaymentFormFragment : Fragment() {

    /**
     * The argument key is HtmlForm's class name. From API 33 the typed getParcelable is used,
     * below it the deprecated untyped one.
     */
    private val form: HtmlForm? by lazy {
        val key = HtmlForm::class.java.name
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(key, HtmlForm::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(key)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
            if (savedInstanceState == null) {
                // With no form argument an empty page loads.
                loadDataWithBaseURL(null, form?.form.orEmpty(), "text/html", "UTF-8", null)
            } else {
                restoreState(savedInstanceState)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val web = view as WebView
                if (web.canGoBack()) {
                    web.goBack()
                } else {
                    // The bundle is empty: the key alone asks the listener to check the purchase.
                    setFragmentResult("payment_check_key", bundleOf())
                    findNavController().navigateUp()
                }
            }
        })
    }

    /**
     * Writes the back and forward history into outState, which onCreateView restores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (view as? WebView)?.saveState(outState)
    }
}

/*
 * Shows a confirmation dialog after a payment. onCreateView inflates the layout and keeps its
 * binding. onStart then picks a title string from the slug argument and fills it with the tariff's
 * day text. Both arguments are read from the fragment's arguments through BundleExtractorDelegate
 * blocks.
 */
package tj.somon.somontj.ui.payment.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.PaymentSuccessDialogBinding
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.extension.BundleExtractorDelegate

/**
 * Keys the two delegates below look up in the fragment's arguments bundle.
 */
private const val ARG_SLUG = "ARG_SLUG"
private const val ARG_TARIFF = "ARG_TARIFF"

class PaymentSuccessDialog : DialogFragment() {

    /**
     * Assigned in onCreateView and read in onStart; being nullable, the safe calls in onStart skip
     * the label when no view was inflated.
     */
    private var binding: PaymentSuccessDialogBinding? = null

    // Falls back to an empty slug when the argument is missing
    private val slug: String by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_SLUG) ?: ""
        // A value of any other type under this key throws here instead of being used.
        if (value !is String) {
            throw ClassCastException("Property $ARG_SLUG has different class type")
        }
        value
    }

    // Has no default, so a missing argument fails on first access
    private val tariff: TariffEntity by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_TARIFF)
        // A null value passes this check and then fails in the cast below.
        if (value != null && value !is TariffEntity) {
            throw ClassCastException("Property $ARG_TARIFF has different class type")
        }
        value as TariffEntity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PaymentSuccessDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // For example, slug "premium_top" selects the premium title, while the empty fallback or
        // any unlisted slug selects the regular title.
        val label = when (slug) {
            "update" -> R.string.publish_payment_update_title
            "top" -> R.string.publish_payment_top_title
            "premium_top" -> R.string.publish_payment_premium_title
            else -> R.string.publish_payment_regular_in_paid_title
        }
        // daysStr is passed as the format argument of the chosen string resource.
        binding?.tvPaymentLabel?.text = getString(label, tariff.daysStr)
    }

    companion object
}

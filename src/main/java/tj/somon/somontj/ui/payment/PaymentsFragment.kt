/*
 * Builds its view in code: a vertical LinearLayout holding a toolbar, whose back arrow pops the
 * navigation back stack, over a frame with the remaining height. onViewCreated puts
 * PaymentsContainerFragment into that frame through the child fragment manager, so the history is
 * restored together with this fragment.
 */
package tj.somon.somontj.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.syverix.presentation.payments.PaymentsContainerFragment
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The menu's "my payments" screen: a toolbar with back over the payment history
 * (PaymentsContainerFragment: top-ups and spending).
 */
@AndroidEntryPoint(Fragment::class)
class PaymentsFragment : Hilt_PaymentsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(MaterialToolbar(context).apply {
                setTitle(R.string.menu_my_payments)
                setNavigationIcon(R.drawable.ic_back)
                setNavigationOnClickListener { findNavController().popBackStack() }
            })
            // Height 0 with weight 1 gives the frame all the height under the toolbar, and its id
            // is what the child fragment manager finds and restores into.
            addView(FrameLayout(context).apply { id = R.id.container }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager has already restored the history fragment,
        // so committing only into an empty frame keeps its state.
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.commit { replace(R.id.container, PaymentsContainerFragment()) }
        }
    }
}

package tj.somon.somontj.presentation.pay.docs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet with a view binding: inflated in onCreateView (or set by a subclass that
 * inflates itself), handed to initWidget once the view exists, dropped with the view.
 */
abstract class BaseBottomSheetFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BottomSheetDialogFragment() {

    private var binding: VB? = null

    protected fun setBinding(binding: VB) {
        this.binding = binding
    }

    abstract fun initWidget(binding: VB)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { initWidget(it) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun show(manager: FragmentManager) {
        show(manager, javaClass.name)
    }
}

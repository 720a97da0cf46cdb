/*
 * Base for bottom sheet dialogs whose content comes from a ViewBinding inflater passed in by the
 * subclass. The binding is created in onCreateView, handed to the subclass's initWidget once the
 * view exists, and cleared in onDestroyView, so it is non-null only while the view lives. When the
 * dialog is shown, the standard Material sheet container is expanded, stretched to full height
 * when isFullScreen is set, and made draggable or fixed according to isDraggable; subclasses
 * override those two flags.
 */
package tj.somon.somontj.ui.listing.modalviews

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import tj.somon.somontj.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Matches the signature of a generated binding's inflate(inflater, parent, attachToParent), so a
 * method reference such as SomeBinding::inflate fits.
 */
typealias InflateBinding<T> = (LayoutInflater, ViewGroup?, Boolean) -> T

abstract class BaseBottomSheetDialogFragment<BINDING : ViewBinding>(
    private val inflate: InflateBinding<BINDING>
) : BottomSheetDialogFragment() {

    open val isDraggable: Boolean = true

    open val isFullScreen: Boolean = false

    protected var binding: BINDING? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setOnShowListener { dialogInterface ->
                (dialogInterface as? BottomSheetDialog)?.let { bottomSheetDialog ->
                    bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheetView ->
                        val behavior = BottomSheetBehavior.from(bottomSheetView)
                        if (isFullScreen) {
                            // Height is set before expanding so the expanded state fills the
                            // screen instead of wrapping the content.
                            setupFullHeight(bottomSheetView)
                        }
                        // Expanded on show so the sheet opens fully rather than at its peek
                        // height.
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        behavior.isDraggable = isDraggable
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before super.onCreate, ahead of dialog creation, for the dialog to
        // pick up the bottom sheet theme.
        setStyle(STYLE_NORMAL, com.syverix.uneguimn.R.style.AttributesBottomSheetTheme)
        super.onCreate(savedInstanceState)
    }

    abstract fun initWidget(binding: BINDING)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment adds the returned root to the container
        // itself.
        return inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { initWidget(it) }
    }

    override fun onDestroyView() {
        binding = null

        super.onDestroyView()
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    fun show(manager: FragmentManager) {
        // The class's canonical name is used as the fragment tag.
        super.show(manager, javaClass.canonicalName)
    }
}

/*
 * Base for bottom-sheet dialogs built on view binding and a view model. onCreateView inflates the
 * binding. onViewCreated hands it to initWidget and then starts collecting the view model's effect
 * and state flows into handleAction. onDestroyView drops the binding. When the dialog shows, the
 * sheet is expanded, optionally stretched to full height, and given the draggable setting, and a
 * dismiss callback set from outside runs before the normal dismissal.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import tj.somon.somontj.extension.repeatableCollect
import tj.somon.somontj.ui.settings.vw.BaseState
import tj.somon.somontj.ui.settings.vw.BaseViewModel

abstract class BaseBottomSheetFragment<BINDING : ViewBinding, ACTION : BaseState, VM : BaseViewModel<*, *>>(
    private val inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) -> BINDING,
) : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so subclasses must not read it outside
     * that window.
     */
    protected var binding: BINDING? = null
    private val isDraggable = true
    private var isFullScreen: Boolean = false
    private var onDismissActionLister: (() -> Unit)? = null

    protected abstract val viewModel: VM

    protected abstract fun initWidget(binding: BINDING)

    private fun collectActions() {

        // Both flows feed the same handler, so subclasses receive effects and states through one
        // method and must tell them apart themselves.
        repeatableCollect(
            state = Lifecycle.State.STARTED,
            flow = viewModel.provideEffect()
        ) {
            handleAction(state = it as ACTION)
        }
        repeatableCollect(
            state = Lifecycle.State.STARTED,
            flow = viewModel.provideState()
        ) {
            handleAction(state = it as ACTION)
        }
    }

    protected open fun handleAction(state: ACTION) {
    }

    open fun isFullScreen() = isFullScreen
    open fun isDraggable() = isDraggable

    fun setOnDismissActionLister(block: (() -> Unit)?) {
        this.onDismissActionLister = block
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { dialogInterface ->
                val dialog = dialogInterface as? BottomSheetDialog
                // The sheet container exists only once the dialog is shown, so it is configured in
                // the show listener. If the dialog is not a BottomSheetDialog, nothing is changed.
                dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let {
                    val behaviour = BottomSheetBehavior.from(it)
                    if (isFullScreen()) {
                        setupFullHeight(it)
                    }
                    // Expanded even when not full screen, so the sheet opens at its whole content
                    // height instead of a collapsed peek.
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                    behaviour.isDraggable = isDraggable()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set the binding, so initWidget receives the inflated views
        // before any flow emission reaches handleAction.
        binding?.let { initWidget(binding = it) }
        collectActions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissActionLister?.invoke()
        super.onDismiss(dialog)
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams: ViewGroup.LayoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    fun show(manager: FragmentManager) {
        // Tags the fragment with its runtime class name, so two sheets of the same subclass share
        // one tag.
        show(manager, this::class.java.simpleName)
    }
}

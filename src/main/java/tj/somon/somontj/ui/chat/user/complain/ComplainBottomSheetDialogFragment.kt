/*
 * Shows a bottom sheet where the user reports a chat partner and can choose to block them. The
 * ChatScam passed in the arguments is given to the injected view model factory. Text edits, submit
 * (carrying the block checkbox) and close are sent to the view model as ComplainEvent values. The
 * ComplainState objects that come back in handleAction do one of these: switch between the form
 * and a success view, toggle the loader, show an error dialog, or dismiss the sheet, calling the
 * ban listener first for BlockUser. Create the sheet with newInstance so the argument exists
 * before the view model is built.
 */
package tj.somon.somontj.ui.chat.user.complain

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.databinding.FragmentChatCompainBinding
import tj.somon.somontj.model.chat.ChatScam
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.ui.personal.deactivateadvert.view.SpaceItem
import tj.somon.somontj.ui.personal.deactivateadvert.view.SuccessItem
import tj.somon.somontj.utils.DeviceUtil
import tj.somon.somontj.ui.personal.deactivateadvert.view.BaseBottomSheetFragment

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class ComplainBottomSheetDialogFragment :
    Hilt_ComplainBottomSheetDialogFragment<FragmentChatCompainBinding, ComplainState, ComplainViewModel>(
        FragmentChatCompainBinding::inflate,
    ) {

    @Inject
    lateinit var factory: ComplainViewModel.Factory

    /**
     * Kept only in this field and not in the arguments, so a recreated fragment has no listener
     * until a caller sets it again.
     */
    private var userBanListener: (() -> Unit)? = null
    private val adapter = GroupieAdapter()

    // The view model is created from the ChatScam passed in the fragment arguments
    override val viewModel: ComplainViewModel by createViewModelLazy(
        ComplainViewModel::class,
        { viewModelStore },
        factoryProducer = {
            object : ViewModelProvider.Factory {
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
                    // The typed getParcelable overload exists from API 33; older versions fall
                    // back to the deprecated untyped one, both keyed by the ChatScam class's full
                    // name.
                    val scam = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arguments?.getParcelable(ChatScam::class.java.name, ChatScam::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments?.getParcelable<ChatScam>(ChatScam::class.java.name)
                    }
                    // requireNotNull throws if the fragment was created without the ChatScam
                    // argument; the cast is unchecked because the factory returns a
                    // ComplainViewModel whatever modelClass asks for.
                    @Suppress("UNCHECKED_CAST")
                    return factory.create(requireNotNull(scam)) as VM
                }
            }
        },
    )

    fun setUserBanListener(userBanListener: (() -> Unit)?) {
        this.userBanListener = userBanListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog runs so that the dialog is built with this
        // bottom sheet theme.
        setStyle(
            STYLE_NORMAL,
            R.style.AttributesBottomSheetTheme,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expands the sheet fully each time it is shown so the form is not cut off at peek height;
        // if the dialog is not a BottomSheetDialog or the sheet view is missing, nothing changes.
        dialog.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as? BottomSheetDialog ?: return@setOnShowListener
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun initWidget(binding: FragmentChatCompainBinding) {
        binding.run {
            rvItems.adapter = adapter
            btnSubmit.setSingleOnClickListener {
                // The checkbox is read at click time, so the report carries its state at the
                // moment of sending.
                viewModel.processUIEvent(ComplainEvent.SendReport(cbBlock.isChecked))
            }
            btnClose.setSingleOnClickListener {
                viewModel.processUIEvent(ComplainEvent.CloseClick)
            }

            textReport.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Every edit sends the whole trimmed text, and a null Editable becomes an
                    // empty string, e.g. "  spam " is sent as "spam".
                    viewModel.processUIEvent(ComplainEvent.ComplainChanged(s?.toString().orEmpty().trim()))
                }
            })

            // The success view's rows are fixed, so they are filled once here and only shown or
            // hidden later.
            adapter.update(
                listOf(
                    SpaceItem(R.dimen.size_8x),
                    SuccessItem(),
                    SpaceItem(R.dimen.size_12x),
                ),
            )
        }
    }

    override fun handleAction(action: ComplainState) {
        when (action) {
            is ComplainState.UiState -> handleUiState(action)
            is ComplainState.Effect.BlockUser -> {
                // The listener, if set, runs before dismissal; dismissAllowingStateLoss avoids a
                // crash when the effect arrives after state is saved.
                userBanListener?.invoke()
                dismissAllowingStateLoss()
            }
            is ComplainState.Effect.Loading -> binding?.loader?.loader?.isVisible = action.isShow
            is ComplainState.Effect.ShowError -> {
                AlertDialogFactory.createDialog(
                    requireActivity(),
                    action.message,
                    getString(R.string.alertOKButton),
                    null,
                ).show()
            }
            is ComplainState.Effect.Close -> dismissAllowingStateLoss()
        }
    }

    private fun handleUiState(actionState: ComplainState.UiState) {
        binding?.apply {
            if (actionState.isSuccess) {
                // Hides the keyboard opened by the report field before the form is replaced by the
                // success group.
                binding?.root?.let { DeviceUtil.hideKeyboard(requireContext(), it) }
                groupSuccess.isVisible = true
                groupContent.isVisible = false
            } else {
                groupSuccess.isVisible = false
                groupContent.isVisible = true
            }
        }
    }

    companion object {

        fun newInstance(scam: ChatScam): ComplainBottomSheetDialogFragment =
            ComplainBottomSheetDialogFragment().apply {
                // Puts the ChatScam into the arguments, which the view model factory above
                // requires.
                arguments = scam.toBundle()
            }
    }
}

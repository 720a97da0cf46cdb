/*
 * Title and message travel in the arguments bundle, which the system keeps when it recreates the
 * fragment, and onCreateDialog reads them back, so instances should come from create. A null title
 * shows the dialog without one.
 */
package tj.somon.somontj.ui.global

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A dialog with a message (and an optional title) and an OK button that closes it.
 */
class MessageDialogFragment : DialogFragment() {

    /**
     * OK only dismisses; no result is sent back.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString(ARG_TITLE))
            .setMessage(arguments?.getString(ARG_MESSAGE))
            .setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
            .create()

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"

        fun create(title: String? = null, message: String): MessageDialogFragment =
            MessageDialogFragment().apply { arguments = bundleOf(ARG_TITLE to title, ARG_MESSAGE to message) }
    }
}

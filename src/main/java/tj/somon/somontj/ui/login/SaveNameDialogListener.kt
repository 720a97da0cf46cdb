package tj.somon.somontj.ui.login

/**
 * Told by ChangeNameDialogFragment how saving the name ended.
 */
interface SaveNameDialogListener {
    fun onNameChangeSuccessful()
    fun onError()
}

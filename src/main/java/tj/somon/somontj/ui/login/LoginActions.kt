package tj.somon.somontj.ui.login

/**
 * What the login screens ask of their host activity.
 */
interface LoginActions {
    fun closeLogin()
    fun startSMSListening()
    fun stopSMSListening()
}

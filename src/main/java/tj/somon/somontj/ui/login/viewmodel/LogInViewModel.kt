/*
 * Holds the login screen's state as LiveData and plain fields that the screen reads and writes.
 * fullPhone joins the chosen prefix with the typed number, and maskPhone hides a formatted number
 * for display.
 */
package tj.somon.somontj.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tj.somon.somontj.retrofit.response.CountryPrefix

class LogInViewModel : ViewModel() {

    val phone = MutableLiveData<String>()
    val authSupportPhone = MutableLiveData<String>()
    var authTypes: List<String> = listOf("sms")
    val phonePrefixes = MutableLiveData<List<String?>>()
    val countries = MutableLiveData<List<CountryPrefix>>()
    val phoneInputState = MutableLiveData<Boolean>()
    val btnContinueState =  MutableLiveData<Boolean>()
    val termsAgree = MutableLiveData<Boolean>()
    val autoSMSCode = MutableLiveData<String>()
    val loader = MutableLiveData<Boolean>(false)
    val error = MutableLiveData<String>("")

    var phonePrefix: String = ""
    var phoneFormats: Map<String, String> = mapOf()
    var pinCodeLength: Int = 6
    var allowPinCode = false
    var hasPinCode = false
    var recreatePinCode = false

    var maskedPhone: String = ""

    /**
     * Spaces are stripped only from the typed part, so prefix "+1" and input "23 456" give
     * "+123456".
     */
    val fullPhone: String
        get() = phonePrefix + phone.value?.replace(" ", "")

    /**
     * Keeps the first two characters, the last two and every space, and turns the rest into X. For
     * example, "92 123 4567" becomes "92 XXX XX67", and input of four characters or fewer comes
     * back unchanged.
     */
    fun maskPhone(formatted: String): String {
        var masked = ""
        for ((index, char) in formatted.withIndex()) {
            masked += if (index == 0 || index == 1 || index == formatted.length - 2 || index == formatted.length - 1) {
                char
            } else {
                if (char.toString() != " ") "X" else char
            }
        }
        return masked
    }
}

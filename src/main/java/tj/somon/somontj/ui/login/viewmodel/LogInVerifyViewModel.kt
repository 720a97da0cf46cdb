package tj.somon.somontj.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of one code (or PIN) entry screen, bound by its layout.
 */
class LogInVerifyViewModel : ViewModel() {
    val code = MutableLiveData<String>()
    val codeInputState = MutableLiveData<Boolean>(false)
    val btnContinueState = MutableLiveData<Boolean>(false)
    val error = MutableLiveData<String>("")
    val counterText = MutableLiveData<String>()
    val counterShow = MutableLiveData<Int>()
    val againEnableState = MutableLiveData<Boolean>(false)
}

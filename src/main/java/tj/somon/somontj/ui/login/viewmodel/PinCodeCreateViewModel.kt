package tj.somon.somontj.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by PinCodeCreateActivity and its two PIN screens: the phone and PIN length come from the
 * start intent, and any screen shows the progress through [loader].
 */
class PinCodeCreateViewModel : ViewModel() {
    var pinCodeLength: Int = 6
    var fullPhone: String? = null
    val loader = MutableLiveData<Boolean>(false)
}

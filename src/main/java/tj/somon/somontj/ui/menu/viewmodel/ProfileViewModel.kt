package tj.somon.somontj.ui.menu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped loading flag: screens of one activity post to it and the activity shows the
 * progress while it is true.
 */
class ProfileViewModel : ViewModel() {

    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
}

/*
 * setupData appends fixed version and build values, after a space, to the given labels.
 */
package tj.somon.somontj.ui.about.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AboutViewModel : ViewModel() {

    val version = MutableLiveData<String>()
    val code = MutableLiveData<String>()

    fun setupData(versionText: String, assemblingText: String) {
        version.value = "$versionText 4.12.0"
        code.value = "$assemblingText 412000"
    }
}

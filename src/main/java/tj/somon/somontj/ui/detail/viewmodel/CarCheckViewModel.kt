/*
 * Holds car-check form data for one advert: setCarCheckData stores the phone, name, email and
 * advert id, and setCarCheckPrice stores the price shown to the user.
 */
package tj.somon.somontj.ui.detail.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class CarCheckViewModel(application: Application) : AndroidViewModel(application) {

    private val userPhone = MutableLiveData<String>()
    val carCheckPrice = MutableLiveData<String>()
    private val userName = MutableLiveData<String>()
    private val userEmail = MutableLiveData<String>()
    val error = MutableLiveData("")
    private val advertId = MutableLiveData<Int>()

    /**
     * Null arguments are stored as empty strings, and as -1 for the id, so these fields never hold
     * null after this call.
     */
    fun setCarCheckData(
            phone: String? = "",
            name: String? = "",
            email: String? = "",
            id: Int? = -1
    ) {
        userPhone.value = phone ?: ""
        userName.value = name ?: ""
        userEmail.value = email ?: ""
        advertId.value = id ?: -1
    }

    fun setCarCheckPrice(price: String) {
        carCheckPrice.value = price
    }

    /**
     * Returns -1 until setCarCheckData has run.
     */
    fun getAdvertId(): Int = advertId.value ?: -1
}

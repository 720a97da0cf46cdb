package tj.somon.somontj.ui.base

import androidx.lifecycle.ViewModel
import io.realm.Realm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.ui.filter.AdFilter

/**
 * Activity-scoped state shared by the screens of one activity: a Realm kept open while the
 * activity lives, filter changes made by one listing screen, and my adverts changed on one page.
 */
class AppViewModel : ViewModel() {

    val realm: Realm? = Realm.getDefaultInstance()

    private val filter = MutableSharedFlow<AdFilter>(extraBufferCapacity = 1)
    private val personalChangedItem = MutableSharedFlow<MyAdvert>(extraBufferCapacity = 1)

    fun filterChanged(newFilter: AdFilter) {
        filter.tryEmit(newFilter)
    }

    fun peekFilter(): Flow<AdFilter> = filter.asSharedFlow()

    fun notifyItemChanged(ad: MyAdvert) {
        personalChangedItem.tryEmit(ad)
    }

    fun peekPersonalChangedItem(): Flow<MyAdvert> = personalChangedItem.asSharedFlow()

    override fun onCleared() {
        realm?.close()
        super.onCleared()
    }
}

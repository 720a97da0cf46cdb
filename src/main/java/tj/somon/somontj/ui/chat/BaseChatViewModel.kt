/*
 * Base for chat view models that loads the settings once, when the view model is built, and shares
 * their translation entries and admin chat name with subclasses and the UI. The settings request
 * runs on the io scheduler and is delivered on the ui scheduler. Subclasses fill `items` and
 * `translates` and publish through the protected LiveData fields, which views read through the
 * peek methods.
 */
package tj.somon.somontj.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyteto.mobile.sdk.im.util.SingleLiveEvent
import com.xwray.groupie.Group
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.response.Translate
import tj.somon.somontj.ui.base.BaseViewModel
import tj.somon.somontj.ui.chat.adapter.BaseMessageItem
import tj.somon.somontj.ui.chat.common.ChatMessageFactory
import tj.somon.somontj.ui.chat.translate.TranslateModel

abstract class BaseChatViewModel(
    protected val preferences: PrefManager,
    protected val messageFactory: ChatMessageFactory,
    private val settingsRepository: SettingsRepository,
    private val schedulers: SchedulersProvider
) : BaseViewModel() {

    /**
     * Filled only by the settings request. It stays empty until that succeeds, and it stays empty
     * if the request fails.
     */
    protected val translates: MutableList<Translate> = mutableListOf()

    protected val items: MutableList<BaseMessageItem<*>> = mutableListOf()

    /**
     * Holds translation events for the UI. Subclasses post to it, and views observe it through
     * `peekTranslateEvent`.
     */
    protected val translateLiveData by lazy { SingleLiveEvent<TranslateModel>() }
    /**
     * Starts with the same `items` list object, so the initial value reflects whatever subclasses
     * have added before the first observer reads it.
     */
    protected val itemsLiveData by lazy { MutableLiveData<List<Group>>(items) }

    /**
     * Read once, at construction.
     */
    protected val userId: Int = preferences.profileId

    private val adminChatName = MutableStateFlow("")

    /**
     * On error nothing is added, so `isTranslateEnable` keeps returning false and `adminChatName`
     * keeps its empty initial value.
     */
    init {
        settingsRepository.settings()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onError = { },
                onSuccess = { settings ->
                    translates.addAll(settings.translates ?: emptyList())

                    settings.adminChatName?.let {
                        // `tryEmit` on a MutableStateFlow always succeeds. It replaces the empty
                        // string only when the settings carry a non-null name.
                        adminChatName.tryEmit(it)
                    }
                }
            )
            .connect()
    }

    fun peekItems(): LiveData<List<Group>> = itemsLiveData
    fun peekTranslateEvent(): SingleLiveEvent<TranslateModel> = translateLiveData

    /**
     * Translation counts as available only after the settings have delivered at least one entry.
     */
    protected fun isTranslateEnable() = translates.isNotEmpty()

    fun adminChatName(): StateFlow<String> = adminChatName
}

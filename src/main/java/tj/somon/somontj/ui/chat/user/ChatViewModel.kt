/*
 * Drives a one-to-one chat screen. On creation it loads translation languages from settings and
 * seeds the item list with a correspondence-rules row, then reacts to ChatEvent values passed to
 * processEvent. Each incoming message becomes a list item through the message factory, and that
 * item is wired to open a translate dialog by posting a TranslateModel. Suggested replies,
 * complaint requests and an Emongolia verification flag are exposed as LiveData, filled by Rx
 * subscriptions registered with connect or by a coroutine. The item list is shared with the base
 * class and is republished through itemsLiveData when progress hides or when a message arrives
 * with no progress shown.
 */
package tj.somon.somontj.ui.chat.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyteto.mobile.sdk.im.util.SingleLiveEvent
import com.syverix.repository.emongolia.EmongoliaRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxkotlin.subscribeBy
import tj.somon.somontj.launch
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.model.chat.ChatScam
import tj.somon.somontj.model.chat.ChatSuggest
import tj.somon.somontj.model.chat.FirebaseChatMessage
import tj.somon.somontj.model.repository.categories.CategoryRepository
import tj.somon.somontj.model.repository.chat.ChatRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.common.BaseViewModelFactory
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.chat.BaseChatViewModel
import tj.somon.somontj.ui.chat.adapter.CorrespondenceRulesItem
import tj.somon.somontj.ui.chat.common.ChatInfo
import tj.somon.somontj.ui.chat.common.ChatMessageFactory
import tj.somon.somontj.ui.chat.common.MessageModel
import tj.somon.somontj.ui.chat.translate.TranslateModel

class ChatViewModel @AssistedInject constructor(
    preferences: PrefManager,
    messageFactory: ChatMessageFactory,
    private val chatRepository: ChatRepository,
    private val categoryRepository: CategoryRepository,
    private val emongoliaRepository: EmongoliaRepository,
    settingsRepository: SettingsRepository,
    private val eventTracker: EventTracker,
    schedulers: SchedulersProvider,
    @Assisted private val info: ChatInfo,
) : BaseChatViewModel(preferences, messageFactory, settingsRepository, schedulers) {
    /**
     * Created on first access; loadSuggested posts an empty list on error, so observers still
     * receive a value after a failed load.
     */
    private val suggestedLiveData: MutableLiveData<List<ChatSuggest>> by lazy { MutableLiveData() }
    private val complainLiveData: SingleLiveEvent<ChatScam> by lazy { SingleLiveEvent() }

    /**
     * Starts false and becomes true only when the first status returned for the checked user has
     * isEmongoliaVerify set to true.
     */
    val emongoliaLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        // Settings errors are ignored, which leaves translates unchanged; a null translates list
        // adds nothing.
        settingsRepository.settings()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onError = {},
                onSuccess = { translates.addAll(it.translates.orEmpty().toList()) },
            ).let(::connect)

        // The rules row is placed at index 0 and stays ahead of any messages added later, until
        // ProgressHided removes it.
        items.add(CorrespondenceRulesItem())
    }

    fun peekSuggested(): LiveData<List<ChatSuggest>> = suggestedLiveData

    fun peekComplain(): SingleLiveEvent<ChatScam> = complainLiveData

    fun processEvent(event: ChatEvent) {
        when (event) {
            is ChatEvent.ProgressHided -> {
                // Only index 0 is checked, so the rules row is removed once, and later
                // ProgressHided events only republish the list.
                if (items.firstOrNull() is CorrespondenceRulesItem) {
                    items.removeAt(0)
                }
                itemsLiveData.postValue(items)
            }
            is ChatEvent.LoadSuggested -> loadSuggested(info.advertId)
            is ChatEvent.MessageAdded -> messageAdded(event.messageId, event.message, event.isProgressVisible)
            is ChatEvent.SendChatCreatedAnalyticsEvent -> handleSendChatCreatedAnalyticsEvent(event.userId)
            is ChatEvent.ComplainClicked -> {
                // The complaint targets the other party. For example, with profileId 5, customerId
                // 7 and sellerId 9 the counterpart is 7. When profileId equals customerId, the
                // seller is reported instead.
                val counterpartId = if (preferences.profileId != info.customerId) {
                    info.customerId
                } else {
                    info.sellerId
                }
                complainLiveData.postValue(
                    ChatScam(info.customerId, info.sellerId, info.advertId, counterpartId)
                )
            }
        }
    }

    private fun handleSendChatCreatedAnalyticsEvent(userId: Int) {
        // Two events go to separate channels: an inner open event and an analytics chat-created
        // event with empty price and currency.
        eventTracker.logEvent(Event.OpenChatAd(info.advertId), AnalyticsType.INNER)
        eventTracker.logEvent(
            Event.ChatCreatedEvent(
                advertId = info.advertId,
                priceAd = "",
                currency = "",
                adCategory = info.category,
                userId = userId
            ),
            AnalyticsType.ANALYTICS
        )
    }

    /**
     * Each message item gets the current translate availability and a callback to
     * openTranslateDialog.
     */
    private fun messageAdded(messageId: String, message: FirebaseChatMessage, isProgressVisible: Boolean) {
        items.add(
            messageFactory.createMessageItem(
                userId,
                messageId,
                message,
                isTranslateEnable(),
                ::openTranslateDialog
            )
        )
        // While progress is visible, messages are only collected; the accumulated list is
        // published by ProgressHided rather than reposted for each message.
        if (isProgressVisible.not()) {
            itemsLiveData.postValue(items)
        }
    }

    /**
     * The dialog model pairs the tapped message with this chat's advert and participant ids.
     */
    private fun openTranslateDialog(model: MessageModel) {
        translateLiveData.postValue(
            TranslateModel(
                advertId = info.advertId,
                sellerId = info.sellerId,
                customerId = info.customerId,
                message = model,
            )
        )
    }

    private fun loadSuggested(advertId: Int) {
        chatRepository.getSuggestedList(advertId)
            .subscribeBy(
                onError = { suggestedLiveData.postValue(emptyList()) },
                onSuccess = { suggestedLiveData.postValue(it) },
            )
            .let(::connect)
    }

    fun checkEmongolia(userId: Int) {
        launch {
            // Only one id is requested, so only the first result entry is read; an empty result
            // yields false.
            val result = emongoliaRepository.emongoliaStatus(listOf(userId))
            emongoliaLiveData.postValue(result.firstOrNull()?.isEmongoliaVerify == true)
        }
    }

    @AssistedFactory
    interface Factory : BaseViewModelFactory<ChatInfo, ChatViewModel>
}

/*
 * Translates an advert description or a chat message into a language picked from a list loaded
 * from settings, and exposes the list, the resulting text and a loading flag as LiveData. Both
 * translation paths share one in-memory cache keyed only by the language key. Once a language has
 * been fetched, later requests for it are answered from memory without a network call, whichever
 * advert or message asked first. Network requests raise loading while they run, log a success or
 * failure analytics event, store the result in the cache and post it; on failure they only call
 * the caller's onError. The cache lasts until the ViewModel is cleared.
 */
package tj.somon.somontj.ui.detail.viewmodel

import tj.somon.somontj.ui.chat.common.MessageModel
import tj.somon.somontj.domain.translate.ChatTranslateBody
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syverix.uneguimn.R
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.model.repository.translate.TranslateRepository
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.retrofit.response.Translate
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.base.BaseViewModel
import tj.somon.somontj.ui.chat.translate.TranslateModel

@HiltViewModel
class TranslateViewModel @Inject constructor(
    private val translateRepository: TranslateRepository,
    settingsRepository: SettingsRepository,
    schedulers: SchedulersProvider,
    private val resources: ResourceManager,
    private val eventTracker: EventTracker,
) : BaseViewModel() {

    private var translateDisposable: Disposable? = null
    /**
     * Maps a language key to the last text produced for it; both translate methods fill it, and
     * onCleared empties it.
     */
    private val cacheLanguage = mutableMapOf<String, String>()

    private val languagesData = MutableLiveData<List<Translate>>()
    val languages: LiveData<List<Translate>> = languagesData

    private val translateDescriptionData = MutableLiveData<String>()
    val translateDescription: LiveData<String> = translateDescriptionData

    private val loadingData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingData

    /**
     * Backing list that buildTranslates appends to and then publishes as languages.
     */
    private val translates: MutableList<Translate> = mutableListOf()

    /**
     * Settings are fetched once on creation. A failure still publishes a list, built from no
     * languages, so observers always receive a value.
     */
    init {
        connect(settingsRepository.settings()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onSuccess = { setting ->
                    languagesData.postValue(
                        buildTranslates(setting.translates ?: emptyList())
                    )
                },
                onError = {
                    languagesData.postValue(buildTranslates())
                }
            )
        )
    }

    /**
     * When languages are given, the result is a show-original entry followed by them in order, so
     * two settings languages give three entries; when none are given, no show-original entry is
     * added.
     */
    private fun buildTranslates(from: List<Translate> = listOf()): List<Translate> {
        translates.apply {
            //Add "show original" entry
            if (from.isNotEmpty()) {
                add(
                    Translate(
                        key = "",
                        value = resources.getString(R.string.show_origin)
                    )
                )
            }
            addAll(from)
        }
        // Returns the same list instance it appended to, not a copy.
        return translates
    }

    /**
     * A cached language posts its text at once, with no loading state and no analytics event.
     * Otherwise a request runs; on failure onError is called and nothing is posted.
     */
    fun translateAdDescription(
        advertId: Int,
        type: Translate,
        category: Category?,
        categories: List<Category>,
        onError: () -> Unit,
    ) {
        when {
            cacheLanguage.containsKey(type.key) -> translateDescriptionData.postValue(
                cacheLanguage.getValue(type.key)
            )
            else -> {
                connect(translateRepository.translateAdDescription(advertId, type.key)
                    .doOnSubscribe {
                        loadingData.postValue(true)
                    }
                    .doFinally {
                        loadingData.postValue(false)
                    }
                    .doOnSuccess {
                        logAnalyticsEvent(categories, type.key, true)
                    }
                    .doOnError {
                        logAnalyticsEvent(categories, type.key, false)
                    }
                    .subscribeBy(
                        onSuccess = {
                            cacheLanguage[type.key] = it.description
                            translateDescriptionData.postValue(it.description)
                        },
                        onError = { onError() },
                    ))
            }
        }
    }

    private fun logAnalyticsEvent(
        categories: List<Category>,
        language: String,
        isSuccess: Boolean,
    ) {
        eventTracker.logEvent(
            Event.TranslateDescriptionClick(
                language = language,
                isSuccess = isSuccess,
                parentCategories = categories,
            ),
            AnalyticsType.DEFAULT,
        )
    }

    /**
     * Cached text is served first. Otherwise any earlier chat translation is disposed, so only the
     * newest request can post a result; then either the original text is used or a translation is
     * fetched.
     */
    fun translateChatMessage(
        translateTo: Translate,
        model: TranslateModel,
        onError: () -> Unit,
    ) {
        when {
            cacheLanguage.containsKey(translateTo.key) -> translateDescriptionData.postValue(
                cacheLanguage.getValue(translateTo.key)
            )
            else -> {
                translateDisposable?.dispose()
                when {
                    // The original needs no request: the message's own text is cached under this
                    // key and posted directly.
                    translateTo.isOrigin -> {
                        val originMessage = model.message.text
                        cacheLanguage[translateTo.key] = originMessage
                        translateDescriptionData.postValue(originMessage)
                    }
                    else -> {
                        val disposable = getTranslateSingle(translateTo, model)
                            .doOnSubscribe {
                                loadingData.postValue(true)
                            }
                            .doFinally {
                                loadingData.postValue(false)
                            }
                            .doOnSuccess {
                                logChatTranslate(translateTo, true)
                            }
                            .doOnError {
                                logChatTranslate(translateTo, false)
                            }
                            .subscribeBy(
                                onSuccess = {
                                    cacheLanguage[translateTo.key] = it.description
                                    translateDescriptionData.postValue(it.description)
                                },
                                onError = {
                                    onError()
                                })
                        // Kept so the next call can dispose it, and also passed to connect.
                        translateDisposable = disposable
                        connect(disposable)
                    }
                }
            }
        }
    }

    /**
     * System messages are translated by their id through the admin endpoint. Other messages send a
     * body built from the message id and the model's advert, customer and seller ids.
     */
    private fun getTranslateSingle(translate: Translate, model: TranslateModel) =
        model.message.run {
            when {
                isSystemMessage -> translateRepository.translateAdminChatMessage(
                    lang = translate.key,
                    id = id
                )
                else -> translateRepository.translateChatMessage(
                    lang = translate.key,
                    body = toRequestBody(model)
                )
            }
        }

    private fun logChatTranslate(language: Translate, isSuccess: Boolean) {
        // Selecting the original produces no analytics event.
        if (!language.isOrigin) {
            eventTracker.logEvent(
                Event.ChatTranslateClick(
                    lang = language.key,
                    isSuccess = isSuccess,
                ),
                AnalyticsType.DEFAULT,
            )
        }
    }

    /**
     * Clears the cache before passing control to the base class.
     */
    override fun onCleared() {
        cacheLanguage.clear()
        super.onCleared()
    }
}

/**
 * The request that asks to translate this chat message within the chat of the given model.
 */
private fun MessageModel.toRequestBody(model: TranslateModel) =
    ChatTranslateBody(id, model.advertId, model.customerId, model.sellerId)

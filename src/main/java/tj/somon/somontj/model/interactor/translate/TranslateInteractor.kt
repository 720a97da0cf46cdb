package tj.somon.somontj.model.interactor.translate

import io.reactivex.Completable
import javax.inject.Inject
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor

/**
 * Loads the translation languages the server offers (the settings' translates), which the
 * translation screens read from the settings.
 */
class TranslateInteractor @Inject constructor(
    private val settingsInteractor: SettingsInteractor
) {
    fun loadTranslate(): Completable = settingsInteractor.settings().ignoreElement()
}

package tj.somon.somontj.ui.personal.detail.detail.redesing

import java.util.Date

import tj.somon.somontj.domain.entity.HistoryLog
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.domain.remote.WaitingTransaction
import tj.somon.somontj.model.Placement
import tj.somon.somontj.ui.settings.vw.BaseState

/**
 * isEffect defaults to true, so every subclass that does not pass it reaches BaseState with true.
 * UiState alone passes false, and all the Effect entries below keep the default.
 */
sealed class PersonalAdCardState(isEffect: Boolean = true) : BaseState(isEffect) {

    /**
     * Состояние экрана
     *
     * @property advertId ид объявления
     * @property needShowHistory надо ли показывать историю
     * @property tariffEntity данные по тарифу
     * @property slug слаг
     * @property followingLifting Дата следующего поднятия
     * @property advertImageUrl URL картинки объявления
     * @property isLoading Идет ли загрузка
     * @property isLoadingError Ошибка при загрузке
     * @property price Данные о цене
     * @property title Заголовок
     * @property location Локация
     * @property status Статус объявления
     * @property statusCode Код статуса
     * @property viewsCount Кол-во просмотров
     * @property phoneViewCount Кол-во просмотров телефона
     * @property isDeletedAdvert Удалено ли
     * @property advertHistory История объявления
     * @property waitingTransaction Ожидающие транзакции
     * @property placements Размещения
     * @property isJob Работа ли
     * @property category Категория
     * @property publicationDate Дата публикации
     * @property phone Телефон
     * @property email email
     * @property topButtons Верхние кнопки
     * @property middleButtons Кнопки в середине
     */
    data class UiState(
            val advertId: Int = -1,
            val needShowHistory: Boolean = false,
            private val tariffEntity: TariffEntity? = null,
            private val slug: String? = null,
            val followingLifting: Date? = null,
            val advertImageUrl: String? = null,
            val isLoading: Boolean = false,
            private val isLoadingError: Boolean = false,
            val price: PersonalAdCardViewModel.PriceData? = null,
            val title: String = "",
            val location: String = "",
            val status: String = "",
            val statusCode: Int = 0,
            val viewsCount: Int = 0,
            val phoneViewCount: Int = 0,
            val isDeletedAdvert: Boolean = false,
            val advertHistory: List<HistoryLog> = emptyList(),
            val waitingTransaction: List<WaitingTransaction>? = null,
            val placements: List<Placement>? = null,
            val isJob: Boolean = false,
            val category: String = "",
            val publicationDate: Date? = null,
            val phone: String = "",
            val email: String = "",
            val topButtons: List<ActionButtonModel>? = emptyList(),
            val middleButtons: List<ActionButtonModel>? = emptyList(),
    ) : PersonalAdCardState(false)

    /**
     * Эффекты
     */
    sealed interface Effect {
        /**
         * These entries extend PersonalAdCardState rather than Effect, so Effect only groups them
         * by name and they are handled as states with isEffect = true. Back is a data object because
         * it carries no advert id.
         */
        data object Back : PersonalAdCardState()
        /**
         * This is the only effect with a second value, needActivateAdvert, alongside the advert
         * id.
         */
        data class EditAdvert(val advertId: Int, val needActivateAdvert: Boolean) : PersonalAdCardState()
        /**
         * Each remaining effect carries only the advert id it acts on. As data classes, two
         * instances with the same id are equal.
         */
        data class DeleteAdvert(val advertId: Int) : PersonalAdCardState()
        data class ShowAdvert(val advertId: Int) : PersonalAdCardState()
        data class HideAdvert(val advertId: Int) : PersonalAdCardState()
        data class ShowPaid(val advertId: Int) : PersonalAdCardState()
        data class ShowPaidRise(val advertId: Int) : PersonalAdCardState()
        data class ShowFreeRise(val advertId: Int) : PersonalAdCardState()
        data class ShowTop(val advertId: Int) : PersonalAdCardState()
    }
}

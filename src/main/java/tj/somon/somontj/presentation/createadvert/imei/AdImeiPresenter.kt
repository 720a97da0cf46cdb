package tj.somon.somontj.presentation.createadvert.imei

import javax.inject.Inject
import moxy.InjectViewState
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter

/**
 * The IMEI step: keeps the typed IMEI in the draft and marks it valid when it has 15 digits with
 * a correct check digit. The server validates it again on Next.
 */
@InjectViewState
class AdImeiPresenter @Inject constructor(
    commonRepository: CommonRepository,
    eventTracker: EventTracker
) : BaseAdPresenter<AdImeiContract.View>(commonRepository = commonRepository, eventTracker = eventTracker),
    AdImeiContract.Presenter {

    override fun onAttach() {
        val imei = draftItem.imei.orEmpty()
        viewState.bindImei(imei)
        viewState.isValidImei(isValid(imei))
    }

    fun imeiChanged(imei: String) {
        realm.executeTransaction { draftItem.imei = imei }
        viewState.isValidImei(isValid(imei))
    }

    /** Luhn check over 15 digits. */
    private fun isValid(imei: String): Boolean {
        if (imei.length != 15 || !imei.all { it.isDigit() }) return false
        val sum = imei.reversed().mapIndexed { i, c ->
            val d = (c - '0') * (if (i % 2 == 1) 2 else 1)
            if (d > 9) d - 9 else d
        }.sum()
        return sum % 10 == 0
    }
}

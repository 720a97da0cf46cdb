/*
 * Sends a hide or removal request for one advert and, once it succeeds, sends navigation back to
 * the root screen. The advert id and remove type come from the assisted factory, and the router is
 * supplied later through setRouter. Each reason handler passes a fixed numeric code and an
 * optional comment to prepareDisposable. prepareDisposable picks activateAd or removeAd by the
 * remove type, and the resulting subscription is registered with addToDisposable.
 */
package tj.somon.somontj.presentation.my.advert.delete

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.github.terrakok.cicerone.Router
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.presentation.common.BaseMVPRXPresenter
import tj.somon.somontj.ui.base.BasePresenter
import tj.somon.somontj.ui.personal.detail.RemoveType

class RemovePresenter @AssistedInject constructor(
    private val mAdvertInteractor: AdvertInteractor,
    @Assisted private val mAdId: Int,
    @Assisted private val mTypeRemove: RemoveType,
) :
    BaseMVPRXPresenter(), BasePresenter<Any> {

    /**
     * This stays null until setRouter is called, and every navigation below dereferences it with
     * !!. It must therefore be set before back is pressed or a request completes.
     */
    private var router: Router? = null

    fun setRouter(router: Router?) {
        this.router = router
    }

    @AssistedFactory
    interface Factory {
        fun create(adId: Int, typeRemove: RemoveType): RemovePresenter
    }

    /**
     * This passes code 3 with no comment, while the other handlers forward the user's comment.
     */
    fun onChangedMindSell() = addToDisposable(prepareDisposable(3, null))

    fun onAnotherVariant(comment: String?) = addToDisposable(
        prepareDisposable(
            4,
            comment
        )
    )

    fun onSellAnotherService(comment: String?) = addToDisposable(
        prepareDisposable(
            2,
            comment
        )
    )

    fun onSellOurService(comment: String?) = addToDisposable(
        prepareDisposable(
            1,
            comment
        )
    )

    fun onBackPressed() = router!!.exit()

    /**
     * TYPE_HIDE routes the request through activateAd, and any other type uses removeAd. Both
     * branches deliver results on the Android main thread, so backTo runs there. A failure goes
     * only to handleWarningException, which leaves the user on this screen.
     */
    private fun prepareDisposable(buySoldResponce: Int, comment: String?): Disposable {
        val disposable: Disposable
        if (mTypeRemove == RemoveType.TYPE_HIDE) {
            disposable = mAdvertInteractor
                .activateAd(mAdId, buySoldResponce, comment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { advert -> router!!.backTo(null) },
                    { e -> ErrorHandling.handleWarningException(e) }
                )
        } else {
            disposable = mAdvertInteractor
                .removeAd(mAdId, buySoldResponce, comment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> router!!.backTo(null) },
                    { e -> ErrorHandling.handleWarningException(e) }
                )
        }
        return disposable
    }
}

/*
 * Presenter for the payment success screen. It receives the router and the advert, city and
 * category interactors by injection, and its only own state is slug, which starts empty.
 */
package tj.somon.somontj.ui.payment.success

import com.github.terrakok.cicerone.Router
import javax.inject.Inject
import moxy.InjectViewState
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.interactor.city.CityInteractor
import tj.somon.somontj.presentation.global.BasePresenter

/**
 * Tells Moxy to route this presenter's view calls through the view's state class, so calls made
 * while no view is attached can reach it later.
 */
@InjectViewState
class PaymentSuccessPresenter @Inject constructor(
    private val router: Router,
    private val advertInteractor: AdvertInteractor,
    private val cityInteractor: CityInteractor,
    private val categoryInteractor: CategoryInteractor
) : BasePresenter<PaymentSuccessView>() {

    private var slug = ""
}

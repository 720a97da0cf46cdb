/*
 * Dagger factory for PaymentSuccessPresenter. It holds one Provider per constructor dependency. On
 * each get it asks every provider for a value and passes the four values, in constructor order, to
 * newInstance. newInstance lets code that already holds the router and interactors build a
 * presenter without going through providers.
 */
package tj.somon.somontj.ui.payment.success;

import com.github.terrakok.cicerone.Router;

import dagger.internal.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.interactor.city.CityInteractor;

public final class PaymentSuccessPresenter_Factory implements Provider<PaymentSuccessPresenter> {
  /**
   * Each provider is set once by the constructor and only read afterwards.
   */
  private Provider<Router> routerProvider;

  private Provider<AdvertInteractor> advertInteractorProvider;

  private Provider<CityInteractor> cityInteractorProvider;

  private Provider<CategoryInteractor> categoryInteractorProvider;

  public PaymentSuccessPresenter_Factory(Provider<Router> routerProvider,
      Provider<AdvertInteractor> advertInteractorProvider,
      Provider<CityInteractor> cityInteractorProvider,
      Provider<CategoryInteractor> categoryInteractorProvider) {
    this.routerProvider = routerProvider;
    this.advertInteractorProvider = advertInteractorProvider;
    this.cityInteractorProvider = cityInteractorProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
  }

  @Override
  public PaymentSuccessPresenter get() {
    // Builds a new presenter on every call; whether the router and interactors are shared between
    // presenters depends on their own bindings, not on this factory.
    return newInstance(routerProvider.get(), advertInteractorProvider.get(), cityInteractorProvider.get(), categoryInteractorProvider.get());
  }

  public static PaymentSuccessPresenter newInstance(Router router,
      AdvertInteractor advertInteractor, CityInteractor cityInteractor,
      CategoryInteractor categoryInteractor) {
    return new PaymentSuccessPresenter(router, advertInteractor, cityInteractor, categoryInteractor);
  }
}

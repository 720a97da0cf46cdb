/*
 * Supplies an AdPriceContract.Presenter by passing a CategoryInteractor and a SchedulersProvider,
 * fetched from their providers, to AdModule.pricePresenter. get() routes through the static
 * pricePresenter method, which null-checks the module's result.
 */
package tj.somon.somontj.di.advert.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.price.AdPriceContract;

public final class AdModule_PricePresenterFactory implements Factory<AdPriceContract.Presenter> {
  private final AdModule module;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public AdModule_PricePresenterFactory(AdModule module,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public AdPriceContract.Presenter get() {
    // Both providers are queried on every call, the category interactor first; no result is kept
    // between calls.
    return pricePresenter(module, categoryInteractorProvider.get(), schedulersProvider.get());
  }

  /**
   * Equivalent to the constructor; neither checks its arguments, so a null provider or module only
   * fails once get() is called.
   */
  public static AdModule_PricePresenterFactory create(AdModule module,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AdModule_PricePresenterFactory(module, categoryInteractorProvider, schedulersProvider);
  }

  public static AdPriceContract.Presenter pricePresenter(AdModule instance,
      CategoryInteractor categoryInteractor, SchedulersProvider schedulersProvider) {
    // If the module returns null, Preconditions.checkNotNull throws NullPointerException with this
    // message instead of returning it.
    return Preconditions.checkNotNull(instance.pricePresenter(categoryInteractor, schedulersProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

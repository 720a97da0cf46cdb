/*
 * Creates MainPresenter instances. get() uses the no-argument constructor, then sets the
 * schedulers, currency interactor, city interactor and translate interactor through
 * MainPresenter_MembersInjector's static methods. Four providers are held, and each is queried
 * once per get() call, in that order. create and the public constructor produce the same factory.
 * newInstance is the bare constructor call with no injection.
 */
package tj.somon.somontj.presentation.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.model.interactor.city.CityInteractor;
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor;
import tj.somon.somontj.model.interactor.translate.TranslateInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<CurrencyInteractor> currencyInteractorProvider;

  private final Provider<CityInteractor> cityInteractorProvider;

  private final Provider<TranslateInteractor> translateInteractorProvider;

  public MainPresenter_Factory(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<CurrencyInteractor> currencyInteractorProvider,
      Provider<CityInteractor> cityInteractorProvider,
      Provider<TranslateInteractor> translateInteractorProvider) {
    this.schedulersProvider = schedulersProvider;
    this.currencyInteractorProvider = currencyInteractorProvider;
    this.cityInteractorProvider = cityInteractorProvider;
    this.translateInteractorProvider = translateInteractorProvider;
  }

  @Override
  public MainPresenter get() {
    // The object is constructed before any of the four fields is assigned here, so MainPresenter's
    // constructor cannot rely on them.
    MainPresenter instance = newInstance();
    MainPresenter_MembersInjector.injectSchedulers(instance, schedulersProvider.get());
    MainPresenter_MembersInjector.injectCurrencyInteractor(instance, currencyInteractorProvider.get());
    MainPresenter_MembersInjector.injectCityInteractor(instance, cityInteractorProvider.get());
    MainPresenter_MembersInjector.injectTranslateInteractor(instance, translateInteractorProvider.get());
    // A new presenter is returned on every call; this factory caches nothing.
    return instance;
  }

  public static MainPresenter_Factory create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<CurrencyInteractor> currencyInteractorProvider,
      Provider<CityInteractor> cityInteractorProvider,
      Provider<TranslateInteractor> translateInteractorProvider) {
    return new MainPresenter_Factory(schedulersProvider, currencyInteractorProvider, cityInteractorProvider, translateInteractorProvider);
  }

  /**
   * A presenter obtained here directly has none of its four injected fields set until the
   * injector's static methods are called on it.
   */
  public static MainPresenter newInstance() {
    return new MainPresenter();
  }
}

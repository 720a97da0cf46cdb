/*
 * Injects four dependencies into an existing MainPresenter by direct field assignment.
 * injectMembers takes one value from each provider and routes it through a static method for that
 * field. MainPresenter_Factory calls the same static methods after construction, so both paths
 * write the fields the same way. The order is schedulers, currency, city, translate. A provider
 * that throws stops injection partway, and the fields after it are left unset.
 */
package tj.somon.somontj.presentation.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.model.interactor.city.CityInteractor;
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor;
import tj.somon.somontj.model.interactor.translate.TranslateInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<CurrencyInteractor> currencyInteractorProvider;

  private final Provider<CityInteractor> cityInteractorProvider;

  private final Provider<TranslateInteractor> translateInteractorProvider;

  public MainPresenter_MembersInjector(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<CurrencyInteractor> currencyInteractorProvider,
      Provider<CityInteractor> cityInteractorProvider,
      Provider<TranslateInteractor> translateInteractorProvider) {
    this.schedulersProvider = schedulersProvider;
    this.currencyInteractorProvider = currencyInteractorProvider;
    this.cityInteractorProvider = cityInteractorProvider;
    this.translateInteractorProvider = translateInteractorProvider;
  }

  /**
   * Returns the interface type, so callers holding it see only injectMembers; the static methods
   * are still reachable through the class name.
   */
  public static MembersInjector<MainPresenter> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<CurrencyInteractor> currencyInteractorProvider,
      Provider<CityInteractor> cityInteractorProvider,
      Provider<TranslateInteractor> translateInteractorProvider) {
    return new MainPresenter_MembersInjector(schedulersProvider, currencyInteractorProvider, cityInteractorProvider, translateInteractorProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // Each get() result is passed straight on without being kept, so this injector holds no
    // dependency instances, only the providers.
    injectSchedulers(instance, schedulersProvider.get());
    injectCurrencyInteractor(instance, currencyInteractorProvider.get());
    injectCityInteractor(instance, cityInteractorProvider.get());
    injectTranslateInteractor(instance, translateInteractorProvider.get());
  }

  /**
   * Plain assignment with no null check; a null argument leaves the field null.
   */
  public static void injectSchedulers(MainPresenter instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }

  public static void injectCurrencyInteractor(MainPresenter instance, CurrencyInteractor currencyInteractor) {
    instance.currencyInteractor = currencyInteractor;
  }

  public static void injectCityInteractor(MainPresenter instance, CityInteractor cityInteractor) {
    instance.cityInteractor = cityInteractor;
  }

  public static void injectTranslateInteractor(MainPresenter instance, TranslateInteractor translateInteractor) {
    // Overwrites any earlier value, so injecting twice keeps only the last one.
    instance.translateInteractor = translateInteractor;
  }
}

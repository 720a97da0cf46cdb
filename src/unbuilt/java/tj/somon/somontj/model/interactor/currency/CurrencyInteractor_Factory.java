/*
 * Supplies CurrencyInteractor objects from providers of schedulers, a currency repository and
 * preferences, resolving them only when get() is called.
 */
package tj.somon.somontj.model.interactor.currency;

import dagger.internal.Provider;

import tj.somon.somontj.model.repository.currency.CurrencyRepository;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class CurrencyInteractor_Factory implements Provider<CurrencyInteractor> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public CurrencyInteractor_Factory(Provider<SchedulersProvider> schedulersProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public CurrencyInteractor get() {
    // Schedulers are requested first here to match the CurrencyInteractor constructor. The other
    // interactor factories that take schedulers pass them last. Each call yields a new interactor.
    return newInstance(schedulersProvider.get(), currencyRepositoryProvider.get(), prefManagerProvider.get());
  }

  /**
   * Static path that skips the providers; values go to the constructor exactly as given.
   */
  public static CurrencyInteractor newInstance(SchedulersProvider schedulers,
      CurrencyRepository currencyRepository, PrefManager prefManager) {
    return new CurrencyInteractor(schedulers, currencyRepository, prefManager);
  }
}

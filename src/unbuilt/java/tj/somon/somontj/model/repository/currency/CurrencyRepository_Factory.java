/*
 * Builds CurrencyRepository objects for dependency injection. get() asks the stored providers for
 * one ApiCurrencyService and one CurrencyMapper, in that order, and passes them to newInstance,
 * which calls the constructor directly. The providers decide whether each call yields a new
 * dependency or a shared one.
 */
package tj.somon.somontj.model.repository.currency;

import dagger.internal.Provider;

import tj.somon.somontj.domain.CurrencyMapper;
import tj.somon.somontj.retrofit.ApiCurrencyService;

public final class CurrencyRepository_Factory implements Provider<CurrencyRepository> {
  private final Provider<ApiCurrencyService> apiProvider;

  private final Provider<CurrencyMapper> currencyMapperProvider;

  public CurrencyRepository_Factory(Provider<ApiCurrencyService> apiProvider,
      Provider<CurrencyMapper> currencyMapperProvider) {
    this.apiProvider = apiProvider;
    this.currencyMapperProvider = currencyMapperProvider;
  }

  @Override
  public CurrencyRepository get() {
    return newInstance(apiProvider.get(), currencyMapperProvider.get());
  }

  public static CurrencyRepository newInstance(ApiCurrencyService api,
      CurrencyMapper currencyMapper) {
    return new CurrencyRepository(api, currencyMapper);
  }
}

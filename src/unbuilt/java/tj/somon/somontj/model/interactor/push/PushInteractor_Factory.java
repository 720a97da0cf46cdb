/*
 * Supplies PushInteractor instances to Dagger from providers for the navigation Router, the
 * SchedulersProvider and the SearchRepository. get() resolves all three on each call and hands
 * them to newInstance, which invokes the PushInteractor constructor with them in that order.
 * create() wraps the same three providers in a new factory. The factory keeps no instance of its
 * own, so repeated get() calls yield separate interactors.
 */
package tj.somon.somontj.model.interactor.push;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

import tj.somon.somontj.domain.favorites.searches.SearchRepository;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class PushInteractor_Factory implements Factory<PushInteractor> {
  private final Provider<Router> routerProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  public PushInteractor_Factory(Provider<Router> routerProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<SearchRepository> searchRepositoryProvider) {
    this.routerProvider = routerProvider;
    this.schedulersProvider = schedulersProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public PushInteractor get() {
    return newInstance(routerProvider.get(), schedulersProvider.get(), searchRepositoryProvider.get());
  }

  public static PushInteractor_Factory create(Provider<Router> routerProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<SearchRepository> searchRepositoryProvider) {
    return new PushInteractor_Factory(routerProvider, schedulersProvider, searchRepositoryProvider);
  }

  public static PushInteractor newInstance(Router router, SchedulersProvider schedulers,
      SearchRepository searchRepository) {
    // The argument order must match the parameter order of the PushInteractor constructor.
    return new PushInteractor(router, schedulers, searchRepository);
  }
}

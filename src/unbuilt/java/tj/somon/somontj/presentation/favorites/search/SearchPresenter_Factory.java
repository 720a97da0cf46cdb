/*
 * Builds SearchPresenter instances for Dagger in two stages: constructor arguments first, then
 * field injection. get calls the router, saved search model and flag providers to construct the
 * presenter. It then sets schedulers, context and the saved search interactor through
 * SearchPresenter_MembersInjector's static methods, so it needs no injector instance. Every get
 * call constructs a new presenter.
 */
package tj.somon.somontj.presentation.favorites.search;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor;
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel;
import tj.somon.somontj.model.system.FlowRouter;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<FlowRouter> routerProvider;

  private final Provider<SavedSearchModel> savedSearchModelProvider;

  /**
   * Supplies a boxed Boolean that get unboxes into newInstance's boolean parameter, so a null from
   * this provider raises NullPointerException.
   */
  private final Provider<Boolean> showSavedSearchProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SavedSearchInteractor> savedSearchInteractorProvider;

  public SearchPresenter_Factory(Provider<FlowRouter> routerProvider,
      Provider<SavedSearchModel> savedSearchModelProvider,
      Provider<Boolean> showSavedSearchProvider,
      Provider<SchedulersProvider> schedulersProvider, Provider<Context> contextProvider,
      Provider<SavedSearchInteractor> savedSearchInteractorProvider) {
    this.routerProvider = routerProvider;
    this.savedSearchModelProvider = savedSearchModelProvider;
    this.showSavedSearchProvider = showSavedSearchProvider;
    this.schedulersProvider = schedulersProvider;
    this.contextProvider = contextProvider;
    this.savedSearchInteractorProvider = savedSearchInteractorProvider;
  }

  @Override
  public SearchPresenter get() {
    // Fields are injected only after the constructor returns, so the presenter's constructor
    // cannot yet use schedulers, context or the interactor.
    SearchPresenter instance = newInstance(routerProvider.get(), savedSearchModelProvider.get(), showSavedSearchProvider.get());
    SearchPresenter_MembersInjector.injectSchedulers(instance, schedulersProvider.get());
    SearchPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    SearchPresenter_MembersInjector.injectSavedSearchInteractor(instance, savedSearchInteractorProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; none of them is called until get.
   */
  public static SearchPresenter_Factory create(Provider<FlowRouter> routerProvider,
      Provider<SavedSearchModel> savedSearchModelProvider,
      Provider<Boolean> showSavedSearchProvider,
      Provider<SchedulersProvider> schedulersProvider, Provider<Context> contextProvider,
      Provider<SavedSearchInteractor> savedSearchInteractorProvider) {
    return new SearchPresenter_Factory(routerProvider, savedSearchModelProvider, showSavedSearchProvider, schedulersProvider, contextProvider, savedSearchInteractorProvider);
  }

  /**
   * Builds a presenter from constructor arguments alone and leaves the three injected fields
   * unset.
   */
  public static SearchPresenter newInstance(FlowRouter router, SavedSearchModel savedSearchModel,
      boolean showSavedSearch) {
    return new SearchPresenter(router, savedSearchModel, showSavedSearch);
  }
}

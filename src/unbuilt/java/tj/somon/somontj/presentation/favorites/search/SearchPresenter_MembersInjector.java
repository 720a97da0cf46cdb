/*
 * Assigns the schedulers, context and saved search interactor fields of an existing
 * SearchPresenter from Dagger providers. injectMembers pulls one value per provider and stores it
 * through static inject methods. SearchPresenter_Factory calls those same static methods right
 * after constructing a presenter, so both paths set the same fields in the same order.
 */
package tj.somon.somontj.presentation.favorites.search;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SavedSearchInteractor> savedSearchInteractorProvider;

  /**
   * Holds the providers without calling them; values are requested only inside injectMembers.
   */
  public SearchPresenter_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<Context> contextProvider,
      Provider<SavedSearchInteractor> savedSearchInteractorProvider) {
    this.schedulersProvider = schedulersProvider;
    this.contextProvider = contextProvider;
    this.savedSearchInteractorProvider = savedSearchInteractorProvider;
  }

  public static MembersInjector<SearchPresenter> create(
      Provider<SchedulersProvider> schedulersProvider, Provider<Context> contextProvider,
      Provider<SavedSearchInteractor> savedSearchInteractorProvider) {
    return new SearchPresenter_MembersInjector(schedulersProvider, contextProvider, savedSearchInteractorProvider);
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    // Sets schedulers first, then context, then the interactor; an exception from a provider
    // leaves the fields after it unset.
    injectSchedulers(instance, schedulersProvider.get());
    injectContext(instance, contextProvider.get());
    injectSavedSearchInteractor(instance, savedSearchInteractorProvider.get());
  }

  /**
   * Plain field assignment with no null check, shared with SearchPresenter_Factory.get.
   */
  public static void injectSchedulers(SearchPresenter instance,
      SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }

  public static void injectContext(SearchPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSavedSearchInteractor(SearchPresenter instance,
      SavedSearchInteractor savedSearchInteractor) {
    instance.savedSearchInteractor = savedSearchInteractor;
  }
}

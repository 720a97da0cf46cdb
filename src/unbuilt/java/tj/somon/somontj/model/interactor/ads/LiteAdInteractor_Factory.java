/*
 * Supplies LiteAdInteractor instances from seven providers: four local repositories (categories,
 * ads, favorites, viewed items), an event tracker, preferences and schedulers. Construction only
 * stores the providers, so no dependency is created until get() is invoked. get() resolves them
 * and delegates to newInstance, the sole caller of the LiteAdInteractor constructor.
 */
package tj.somon.somontj.model.interactor.ads;

import dagger.internal.Provider;

import tj.somon.somontj.model.repository.categories.LocalLiteCategoryRepository;
import tj.somon.somontj.model.repository.favorite.local.LocalFavoriteRepository;
import tj.somon.somontj.model.repository.litead.local.LocalLiteAdRepository;
import tj.somon.somontj.model.repository.viewed.LocalViewedRepository;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.statistic.EventTracker;

public final class LiteAdInteractor_Factory implements Provider<LiteAdInteractor> {
  private final Provider<LocalLiteCategoryRepository> localCategoryRepositoryProvider;

  private final Provider<LocalLiteAdRepository> localAdRepositoryProvider;

  private final Provider<LocalFavoriteRepository> localFavoriteRepositoryProvider;

  private final Provider<LocalViewedRepository> localViewedRepositoryProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public LiteAdInteractor_Factory(
      Provider<LocalLiteCategoryRepository> localCategoryRepositoryProvider,
      Provider<LocalLiteAdRepository> localAdRepositoryProvider,
      Provider<LocalFavoriteRepository> localFavoriteRepositoryProvider,
      Provider<LocalViewedRepository> localViewedRepositoryProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.localCategoryRepositoryProvider = localCategoryRepositoryProvider;
    this.localAdRepositoryProvider = localAdRepositoryProvider;
    this.localFavoriteRepositoryProvider = localFavoriteRepositoryProvider;
    this.localViewedRepositoryProvider = localViewedRepositoryProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public LiteAdInteractor get() {
    // Providers are queried left to right in constructor order, once each per call, and a new
    // LiteAdInteractor is built every time. A provider that throws aborts the call before any
    // interactor exists.
    return newInstance(localCategoryRepositoryProvider.get(), localAdRepositoryProvider.get(), localFavoriteRepositoryProvider.get(), localViewedRepositoryProvider.get(), eventTrackerProvider.get(), prefManagerProvider.get(), schedulersProvider.get());
  }

  /**
   * Static entry for code that already has the seven dependencies. The argument order must match
   * the LiteAdInteractor constructor; because every parameter has a distinct type, a swapped pair
   * would fail to compile rather than mis-wire silently.
   */
  public static LiteAdInteractor newInstance(
      LocalLiteCategoryRepository localCategoryRepository,
      LocalLiteAdRepository localAdRepository,
      LocalFavoriteRepository localFavoriteRepository,
      LocalViewedRepository localViewedRepository, EventTracker eventTracker,
      PrefManager prefManager, SchedulersProvider schedulers) {
    return new LiteAdInteractor(localCategoryRepository, localAdRepository, localFavoriteRepository, localViewedRepository, eventTracker, prefManager, schedulers);
  }
}

/*
 * Provides LocalFavoriteRepositoryImpl objects whose only dependency is an EventTracker, which is
 * fetched from the stored provider on every get() call and handed to newInstance.
 */
package tj.somon.somontj.model.repository.favorite.local;

import dagger.internal.Provider;

import tj.somon.somontj.statistic.EventTracker;

public final class LocalFavoriteRepositoryImpl_Factory implements Provider<LocalFavoriteRepositoryImpl> {
  private final Provider<EventTracker> eventTrackerProvider;

  public LocalFavoriteRepositoryImpl_Factory(Provider<EventTracker> eventTrackerProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public LocalFavoriteRepositoryImpl get() {
    return newInstance(eventTrackerProvider.get());
  }

  /**
   * Builds directly from a ready EventTracker, with no provider lookup.
   */
  public static LocalFavoriteRepositoryImpl newInstance(EventTracker eventTracker) {
    return new LocalFavoriteRepositoryImpl(eventTracker);
  }
}

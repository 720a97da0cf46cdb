/*
 * Provides LocalViewedRepositoryImpl objects that need no dependencies, so get() and newInstance
 * both just call the no-argument constructor.
 */
package tj.somon.somontj.model.repository.viewed;

import dagger.internal.Provider;

public final class LocalViewedRepositoryImpl_Factory implements Provider<LocalViewedRepositoryImpl> {
  @Override
  public LocalViewedRepositoryImpl get() {
    return newInstance();
  }

  public static LocalViewedRepositoryImpl newInstance() {
    return new LocalViewedRepositoryImpl();
  }

  /**
   * INSTANCE is created by class initialization the first time InstanceHolder is used, not when
   * the outer factory loads.
   */
  private static final class InstanceHolder {
    static final LocalViewedRepositoryImpl_Factory INSTANCE = new LocalViewedRepositoryImpl_Factory();
  }
}

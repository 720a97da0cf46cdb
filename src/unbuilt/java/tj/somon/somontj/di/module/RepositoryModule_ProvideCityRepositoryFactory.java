/*
 * Supplies CityRepository to Dagger by calling the module's no-argument provideCityRepository. Any
 * null result makes Preconditions.checkNotNull throw NullPointerException.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tj.somon.somontj.domain.city.CityRepository;

public final class RepositoryModule_ProvideCityRepositoryFactory implements Factory<CityRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideCityRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public CityRepository get() {
    return provideCityRepository(module);
  }

  public static RepositoryModule_ProvideCityRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideCityRepositoryFactory(module);
  }

  /**
   * Static, so code holding a module can get the value without building a factory; get() routes
   * through it.
   */
  public static CityRepository provideCityRepository(RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCityRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

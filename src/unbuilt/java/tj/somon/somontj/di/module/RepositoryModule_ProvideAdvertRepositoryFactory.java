/*
 * Supplies AdvertRepository to Dagger by calling RepositoryModule.provideAdvertRepository, which
 * takes no arguments. If the module returns null, Preconditions.checkNotNull throws
 * NullPointerException with the given message.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tj.somon.somontj.domain.my.advert.repository.AdvertRepository;

public final class RepositoryModule_ProvideAdvertRepositoryFactory
    implements Factory<AdvertRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideAdvertRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public AdvertRepository get() {
    // Each get() calls the module again, and whether that yields a fresh object is up to the
    // module.
    return provideAdvertRepository(module);
  }

  public static RepositoryModule_ProvideAdvertRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideAdvertRepositoryFactory(module);
  }

  public static AdvertRepository provideAdvertRepository(RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAdvertRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds CategoryInteractor objects for Dagger injection from six providers, one for each
 * constructor dependency. The constructor only stores the providers and fetches nothing. Each
 * get() call asks every provider for a value, in constructor order, and passes them to
 * newInstance, which calls the CategoryInteractor constructor directly. The static create wraps
 * the constructor. newInstance lets a caller build an interactor from ready values, with no
 * providers involved.
 */
package tj.somon.somontj.model.interactor.category;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.model.repository.categories.CategoryRepository;
import tj.somon.somontj.model.repository.categories.RemoteCategoryRepository;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class CategoryInteractor_Factory implements Factory<CategoryInteractor> {
  /**
   * Providers are stored, not resolved, so no dependency is built until get() is called.
   */
  private final Provider<RemoteCategoryRepository> remoteCategoryRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public CategoryInteractor_Factory(
      Provider<RemoteCategoryRepository> remoteCategoryRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ResourceManager> resourceManagerProvider, Provider<Gson> gsonProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.remoteCategoryRepositoryProvider = remoteCategoryRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.gsonProvider = gsonProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public CategoryInteractor get() {
    // Each call asks each of the six providers once. Whether the repositories, Gson and managers
    // are new or shared objects depends on how each provider is scoped, not on this factory.
    return newInstance(remoteCategoryRepositoryProvider.get(), categoryRepositoryProvider.get(),
        resourceManagerProvider.get(), gsonProvider.get(), prefManagerProvider.get(),
        schedulersProvider.get());
  }

  public static CategoryInteractor_Factory create(
      Provider<RemoteCategoryRepository> remoteCategoryRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ResourceManager> resourceManagerProvider, Provider<Gson> gsonProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    // Arguments are passed through unchanged, in the same order as the constructor parameters.
    return new CategoryInteractor_Factory(remoteCategoryRepositoryProvider, categoryRepositoryProvider, resourceManagerProvider, gsonProvider, prefManagerProvider, schedulersProvider);
  }

  public static CategoryInteractor newInstance(RemoteCategoryRepository remoteCategoryRepository,
      CategoryRepository categoryRepository, ResourceManager resourceManager, Gson gson,
      PrefManager prefManager, SchedulersProvider schedulersProvider) {
    // The argument order must match the CategoryInteractor constructor. The two repositories and
    // two managers have distinct types, so a swap would fail to compile rather than mix up
    // dependencies.
    return new CategoryInteractor(remoteCategoryRepository, categoryRepository, resourceManager, gson, prefManager, schedulersProvider);
  }
}

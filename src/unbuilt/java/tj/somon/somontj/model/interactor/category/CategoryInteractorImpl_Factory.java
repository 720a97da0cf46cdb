/*
 * Creates CategoryInteractorImpl objects from providers for a remote category repository, a
 * general category repository, resources, preferences and schedulers. The providers stay
 * unresolved until get(), which reads each one and forwards the values to newInstance.
 */
package tj.somon.somontj.model.interactor.category;

import dagger.internal.Provider;

import tj.somon.somontj.model.repository.categories.CategoryRepository;
import tj.somon.somontj.model.repository.categories.RemoteCategoryRepository;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class CategoryInteractorImpl_Factory implements Provider<CategoryInteractorImpl> {
  private final Provider<RemoteCategoryRepository> remoteCategoryRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public CategoryInteractorImpl_Factory(
      Provider<RemoteCategoryRepository> remoteCategoryRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.remoteCategoryRepositoryProvider = remoteCategoryRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public CategoryInteractorImpl get() {
    // Every invocation builds a separate CategoryInteractorImpl. The two category repositories
    // come from distinct providers, so whether they share objects is decided by whoever supplies
    // those providers.
    return newInstance(remoteCategoryRepositoryProvider.get(), categoryRepositoryProvider.get(), resourceManagerProvider.get(), prefManagerProvider.get(), schedulersProvider.get());
  }

  /**
   * Direct constructor pass-through. Parameter order here matches the field and constructor order,
   * so get() and this method line up one to one.
   */
  public static CategoryInteractorImpl newInstance(
      RemoteCategoryRepository remoteCategoryRepository, CategoryRepository categoryRepository,
      ResourceManager resourceManager, PrefManager prefManager, SchedulersProvider schedulers) {
    return new CategoryInteractorImpl(remoteCategoryRepository, categoryRepository, resourceManager, prefManager, schedulers);
  }
}

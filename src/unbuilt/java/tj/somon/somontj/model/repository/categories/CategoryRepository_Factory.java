/*
 * Provides CategoryRepository instances from providers of a remote category repository, a
 * CategoryDao, schedulers and a local lite category repository. get() resolves them and
 * newInstance calls the constructor.
 */
package tj.somon.somontj.model.repository.categories;

import dagger.internal.Provider;

import tj.somon.somontj.model.system.SchedulersProvider;

public final class CategoryRepository_Factory implements Provider<CategoryRepository> {
  private final Provider<RemoteCategoryRepository> remoteCategoryRepositoryProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<LocalLiteCategoryRepository> localCategoryRepositoryProvider;

  public CategoryRepository_Factory(
      Provider<RemoteCategoryRepository> remoteCategoryRepositoryProvider,
      Provider<CategoryDao> categoryDaoProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<LocalLiteCategoryRepository> localCategoryRepositoryProvider) {
    this.remoteCategoryRepositoryProvider = remoteCategoryRepositoryProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.schedulersProvider = schedulersProvider;
    this.localCategoryRepositoryProvider = localCategoryRepositoryProvider;
  }

  @Override
  public CategoryRepository get() {
    // Providers are read in newInstance argument order (schedulers, DAO, remote, local) rather
    // than field order, because the CategoryRepository constructor takes schedulers first.
    // Reordering these arguments would change which provider runs first.
    return newInstance(schedulersProvider.get(), categoryDaoProvider.get(), remoteCategoryRepositoryProvider.get(), localCategoryRepositoryProvider.get());
  }

  /**
   * Arguments pass to the constructor unchanged, keeping the schedulers-first order that get()
   * follows.
   */
  public static CategoryRepository newInstance(SchedulersProvider schedulers,
      CategoryDao categoryDao, RemoteCategoryRepository remoteCategoryRepository,
      LocalLiteCategoryRepository localCategoryRepository) {
    return new CategoryRepository(schedulers, categoryDao, remoteCategoryRepository, localCategoryRepository);
  }
}

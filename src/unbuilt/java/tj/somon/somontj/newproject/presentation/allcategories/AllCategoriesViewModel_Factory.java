/*
 * Builds AllCategoriesViewModel objects from three injected dependencies plus an Args value chosen
 * by the caller. Because get needs that Args argument, the class does not implement Provider.
 * AllCategoriesViewModel_Factory_Impl wraps it to expose the AllCategoriesViewModel.Factory
 * interface.
 */
package tj.somon.somontj.newproject.presentation.allcategories;

import dagger.internal.Provider;

import tj.somon.somontj.model.repository.categories.CategoryRepository;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.ResourceManager;

public final class AllCategoriesViewModel_Factory {
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public AllCategoriesViewModel_Factory(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  /**
   * Each call asks the three providers once, in constructor order, and appends the caller's args
   * last. args is passed on without any check.
   */
  public AllCategoriesViewModel get(Args args) {
    return newInstance(categoryRepositoryProvider.get(), resourceManagerProvider.get(), prefManagerProvider.get(), args);
  }

  public static AllCategoriesViewModel newInstance(CategoryRepository categoryRepository,
      ResourceManager resourceManager, PrefManager prefManager, Args args) {
    return new AllCategoriesViewModel(categoryRepository, resourceManager, prefManager, args);
  }
}

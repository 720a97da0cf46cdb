/*
 * Dagger members injector for FiltersActivity: it sets the activity's mCategoryRepository field
 * from a Provider. injectMembers calls get() once per injection, so whether activities share one
 * repository depends on how that provider is scoped.
 */
package tj.somon.somontj.ui.filter;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.model.repository.categories.CategoryRepository;

public final class FiltersActivity_MembersInjector implements MembersInjector<FiltersActivity> {
  private final Provider<CategoryRepository> mCategoryRepositoryProvider;

  public FiltersActivity_MembersInjector(Provider<CategoryRepository> mCategoryRepositoryProvider) {
    this.mCategoryRepositoryProvider = mCategoryRepositoryProvider;
  }

  public static MembersInjector<FiltersActivity> create(
      Provider<CategoryRepository> mCategoryRepositoryProvider) {
    return new FiltersActivity_MembersInjector(mCategoryRepositoryProvider);
  }

  @Override
  public void injectMembers(FiltersActivity instance) {
    injectMCategoryRepository(instance, mCategoryRepositoryProvider.get());
  }

  public static void injectMCategoryRepository(
      FiltersActivity instance, CategoryRepository mCategoryRepository) {
    // Plain field assignment; the field must be visible from this package and not private.
    instance.mCategoryRepository = mCategoryRepository;
  }
}

/*
 * Supplies SuccessAdvertActivity's injected CategoryInteractor. Each injectMembers call takes a
 * value from the held Provider and writes it straight into the activity's field.
 */
package tj.somon.somontj;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.model.interactor.category.CategoryInteractor;

public final class SuccessAdvertActivity_MembersInjector implements MembersInjector<SuccessAdvertActivity> {
  private final Provider<CategoryInteractor> mCategoryInteractorProvider;

  public SuccessAdvertActivity_MembersInjector(Provider<CategoryInteractor> mCategoryInteractorProvider) {
    this.mCategoryInteractorProvider = mCategoryInteractorProvider;
  }

  public static MembersInjector<SuccessAdvertActivity> create(
      Provider<CategoryInteractor> mCategoryInteractorProvider) {
    return new SuccessAdvertActivity_MembersInjector(mCategoryInteractorProvider);
  }

  @Override
  public void injectMembers(SuccessAdvertActivity instance) {
    // The provider is queried on every injection, so its own scoping decides whether instances are
    // shared.
    injectMCategoryInteractor(instance, mCategoryInteractorProvider.get());
  }

  public static void injectMCategoryInteractor(SuccessAdvertActivity instance,
      CategoryInteractor mCategoryInteractor) {
    // A direct field write, which works because the field has package access and this class shares
    // the activity's package.
    instance.mCategoryInteractor = mCategoryInteractor;
  }
}

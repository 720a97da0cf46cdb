/*
 * Supplies an AdDescriptionContract.Presenter by asking the held AdModule for one on each get
 * call, with no caching and no other dependencies.
 */
package tj.somon.somontj.di.advert.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tj.somon.somontj.presentation.createadvert.description.AdDescriptionContract;

public final class AdModule_DescriptionPresenterFactory implements Factory<AdDescriptionContract.Presenter> {
  private final AdModule module;

  public AdModule_DescriptionPresenterFactory(AdModule module) {
    this.module = module;
  }

  @Override
  public AdDescriptionContract.Presenter get() {
    return descriptionPresenter(module);
  }

  public static AdModule_DescriptionPresenterFactory create(AdModule module) {
    return new AdModule_DescriptionPresenterFactory(module);
  }

  public static AdDescriptionContract.Presenter descriptionPresenter(AdModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null, so a missing presenter fails at lookup rather than where it is later
    // used.
    return Preconditions.checkNotNull(instance.descriptionPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

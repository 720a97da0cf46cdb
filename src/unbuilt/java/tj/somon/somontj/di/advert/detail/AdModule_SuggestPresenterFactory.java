/*
 * Supplies an AdSuggestContract.Presenter by handing a SchedulersProvider, resolved from its
 * provider on every get call, to AdModule.suggestPresenter.
 */
package tj.somon.somontj.di.advert.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.suggest.AdSuggestContract;

public final class AdModule_SuggestPresenterFactory implements Factory<AdSuggestContract.Presenter> {
  private final AdModule module;

  private final Provider<SchedulersProvider> schedulersProvider;

  public AdModule_SuggestPresenterFactory(AdModule module,
      Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public AdSuggestContract.Presenter get() {
    // The schedulers provider is queried anew per call and the presenter is not cached, so each
    // get returns whatever the module produces at that moment.
    return suggestPresenter(module, schedulersProvider.get());
  }

  public static AdModule_SuggestPresenterFactory create(AdModule module,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AdModule_SuggestPresenterFactory(module, schedulersProvider);
  }

  public static AdSuggestContract.Presenter suggestPresenter(AdModule instance,
      SchedulersProvider schedulersProvider) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(instance.suggestPresenter(schedulersProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Provides an AdRubricContract.Presenter built by AdModule.rubricPresenter from Android Resources,
 * an AdvertInteractor, a ProfileInteractor and a SchedulersProvider. The factory keeps the module
 * and four providers; get() resolves each provider and forwards the values through the static
 * rubricPresenter method, which refuses a null result. That static method needs no factory
 * instance, so other wiring can call it with values it already holds.
 */
package tj.somon.somontj.di.advert.detail;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.rubric.AdRubricContract;

public final class AdModule_RubricPresenterFactory implements Factory<AdRubricContract.Presenter> {
  private final AdModule module;

  private final Provider<Resources> resourcesProvider;

  private final Provider<AdvertInteractor> adInteractorProvider;

  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public AdModule_RubricPresenterFactory(
      AdModule module,
      Provider<Resources> resourcesProvider,
      Provider<AdvertInteractor> adInteractorProvider,
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    // Fields are stored as given without null checks; a missing provider surfaces as an exception
    // only when get() runs.
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.adInteractorProvider = adInteractorProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public AdRubricContract.Presenter get() {
    // Each call looks up Resources, the advert interactor, the profile interactor and schedulers
    // in that order, then delegates; nothing is memoized here.
    return rubricPresenter(module, resourcesProvider.get(), adInteractorProvider.get(), profileInteractorProvider.get(), schedulersProvider.get());
  }

  public static AdModule_RubricPresenterFactory create(
      AdModule module,
      Provider<Resources> resourcesProvider,
      Provider<AdvertInteractor> adInteractorProvider,
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AdModule_RubricPresenterFactory(module, resourcesProvider, adInteractorProvider, profileInteractorProvider, schedulersProvider);
  }

  public static AdRubricContract.Presenter rubricPresenter(AdModule instance, Resources resources,
      AdvertInteractor adInteractor, ProfileInteractor profileInteractor,
      SchedulersProvider schedulersProvider) {
    // A null presenter from the module becomes a NullPointerException carrying this message at the
    // point of lookup.
    return Preconditions.checkNotNull(instance.rubricPresenter(resources, adInteractor, profileInteractor, schedulersProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

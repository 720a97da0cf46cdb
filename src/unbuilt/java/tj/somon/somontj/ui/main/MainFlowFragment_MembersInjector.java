/*
 * Fills the four injectable fields of a MainFlowFragment from Dagger providers. The providers are
 * captured once, through the constructor or create, and each injectMembers call asks every
 * provider for a value with get() and assigns it through a static inject method. Those static
 * methods can also be called on their own to set a single field. Injection runs in a fixed order:
 * prefManager, profileInteractor, systemMessageNotifier, then router.
 */
package tj.somon.somontj.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.terrakok.gitlabclient.model.system.message.SystemMessageNotifier;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.system.PrefManager;

public final class MainFlowFragment_MembersInjector implements MembersInjector<MainFlowFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<SystemMessageNotifier> systemMessageNotifierProvider;

  private final Provider<Router> routerProvider;

  /**
   * Only stores the providers; no provider is queried until injectMembers runs.
   */
  public MainFlowFragment_MembersInjector(Provider<PrefManager> prefManagerProvider,
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider, Provider<Router> routerProvider) {
    this.prefManagerProvider = prefManagerProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.systemMessageNotifierProvider = systemMessageNotifierProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<MainFlowFragment> create(
      Provider<PrefManager> prefManagerProvider,
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider, Provider<Router> routerProvider) {
    return new MainFlowFragment_MembersInjector(prefManagerProvider, profileInteractorProvider, systemMessageNotifierProvider, routerProvider);
  }

  @Override
  public void injectMembers(MainFlowFragment instance) {
    // Each get() call may return a new or a shared instance, depending on how the binding is
    // scoped.
    injectPrefManager(instance, prefManagerProvider.get());
    injectProfileInteractor(instance, profileInteractorProvider.get());
    injectSystemMessageNotifier(instance, systemMessageNotifierProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  /**
   * Static setters assign the fragment's fields directly, so those fields must be visible from
   * this package.
   */
  public static void injectPrefManager(MainFlowFragment instance, PrefManager prefManager) {
    instance.prefManager = prefManager;
  }

  public static void injectProfileInteractor(MainFlowFragment instance,
      ProfileInteractor profileInteractor) {
    instance.profileInteractor = profileInteractor;
  }

  public static void injectSystemMessageNotifier(MainFlowFragment instance,
      SystemMessageNotifier systemMessageNotifier) {
    instance.systemMessageNotifier = systemMessageNotifier;
  }

  public static void injectRouter(MainFlowFragment instance, Router router) {
    instance.router = router;
  }
}

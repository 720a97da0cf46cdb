/*
 * Fills a NewPaymentActivity's navigationHolder, router and prefManager fields from Dagger
 * providers. The providers are stored at construction, and each injectMembers call pulls a value
 * from each one with get() and assigns it through a static setter, in the order navigation holder,
 * router, preferences. Each static setter can also be used alone to set one field.
 */
package tj.somon.somontj.ui.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

import tj.somon.somontj.model.system.PrefManager;

public final class NewPaymentActivity_MembersInjector implements MembersInjector<NewPaymentActivity> {
  /**
   * Supplies the activity's navigationHolder field; the provider is named after the field, not
   * after the NavigatorHolder type.
   */
  private final Provider<NavigatorHolder> navigationHolderProvider;

  private final Provider<Router> routerProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public NewPaymentActivity_MembersInjector(
      Provider<NavigatorHolder> navigationHolderProvider, Provider<Router> routerProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.navigationHolderProvider = navigationHolderProvider;
    this.routerProvider = routerProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<NewPaymentActivity> create(
      Provider<NavigatorHolder> navigationHolderProvider, Provider<Router> routerProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new NewPaymentActivity_MembersInjector(navigationHolderProvider, routerProvider, prefManagerProvider);
  }

  @Override
  public void injectMembers(NewPaymentActivity instance) {
    // Each provider is queried on every injection, so a scoped binding decides whether instances
    // are shared.
    injectNavigationHolder(instance, navigationHolderProvider.get());
    injectRouter(instance, routerProvider.get());
    injectPrefManager(instance, prefManagerProvider.get());
  }

  public static void injectNavigationHolder(NewPaymentActivity instance,
      NavigatorHolder navigationHolder) {
    instance.navigationHolder = navigationHolder;
  }

  public static void injectRouter(NewPaymentActivity instance, Router router) {
    instance.router = router;
  }

  public static void injectPrefManager(NewPaymentActivity instance, PrefManager prefManager) {
    instance.prefManager = prefManager;
  }
}

/*
 * Sets AuthorActivity's four injected fields from Dagger providers. injectMembers asks each
 * provider for a value in a fixed order (flow launcher, navigator holder, message notifier,
 * preference manager) and passes it to the matching static inject method, which only writes the
 * field. The static methods can also be called alone to set one field, and create is a factory
 * taking the same arguments as the constructor.
 */
package tj.somon.somontj.ui.listing.author;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.gitlabclient.model.system.message.SystemMessageNotifier;

import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.presentation.listing.author.AuthorFlowLauncher;

public final class AuthorActivity_MembersInjector implements MembersInjector<AuthorActivity> {
  /**
   * Providers are held rather than values, so every injectMembers call asks again; whether the
   * same object comes back depends on the provider.
   */
  private final Provider<AuthorFlowLauncher> authorFlowLauncherProvider;

  private final Provider<NavigatorHolder> navigationHolderProvider;

  private final Provider<SystemMessageNotifier> systemMessageNotifierProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public AuthorActivity_MembersInjector(
      Provider<AuthorFlowLauncher> authorFlowLauncherProvider,
      Provider<NavigatorHolder> navigationHolderProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.authorFlowLauncherProvider = authorFlowLauncherProvider;
    this.navigationHolderProvider = navigationHolderProvider;
    this.systemMessageNotifierProvider = systemMessageNotifierProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<AuthorActivity> create(
      Provider<AuthorFlowLauncher> authorFlowLauncherProvider,
      Provider<NavigatorHolder> navigationHolderProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new AuthorActivity_MembersInjector(authorFlowLauncherProvider, navigationHolderProvider, systemMessageNotifierProvider, prefManagerProvider);
  }

  @Override
  public void injectMembers(AuthorActivity instance) {
    // Each get happens just before its field is set, so if a provider throws, the fields after it
    // stay unset.
    injectAuthorFlowLauncher(instance, authorFlowLauncherProvider.get());
    injectNavigationHolder(instance, navigationHolderProvider.get());
    injectSystemMessageNotifier(instance, systemMessageNotifierProvider.get());
    injectPrefManager(instance, prefManagerProvider.get());
  }

  public static void injectAuthorFlowLauncher(AuthorActivity instance,
      AuthorFlowLauncher authorFlowLauncher) {
    // Writes the field directly, so the field must not be private in AuthorActivity.
    instance.authorFlowLauncher = authorFlowLauncher;
  }

  public static void injectNavigationHolder(AuthorActivity instance,
      NavigatorHolder navigationHolder) {
    instance.navigationHolder = navigationHolder;
  }

  public static void injectSystemMessageNotifier(AuthorActivity instance,
      SystemMessageNotifier systemMessageNotifier) {
    instance.systemMessageNotifier = systemMessageNotifier;
  }

  public static void injectPrefManager(AuthorActivity instance, PrefManager prefManager) {
    instance.prefManager = prefManager;
  }
}

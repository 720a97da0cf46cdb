/*
 * Fills four injectable fields of a SelectCategoryActivity: navigation holder, category flow
 * launcher, system message notifier and preference manager. Each field comes from its own
 * provider. The constructor, or the static create factory that forwards to it, only stores the
 * providers. injectMembers then asks every provider for a value and assigns it. The static inject
 * methods each set one field from a caller-supplied value, so a single dependency can be replaced
 * without touching the others.
 */
package tj.somon.somontj.ui.categories.select;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.gitlabclient.model.system.message.SystemMessageNotifier;

import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.presentation.categoies.CategoryFlowLauncher;

public final class SelectCategoryActivity_MembersInjector
    implements MembersInjector<SelectCategoryActivity> {
  private final Provider<NavigatorHolder> navigationHolderProvider;

  private final Provider<CategoryFlowLauncher> categoryFlowLauncherProvider;

  private final Provider<SystemMessageNotifier> systemMessageNotifierProvider;

  private final Provider<PrefManager> prefManagerProvider;

  /**
   * No provider is queried here, so nothing is resolved until injectMembers runs, and one injector
   * can serve many activities.
   */
  public SelectCategoryActivity_MembersInjector(
      Provider<NavigatorHolder> navigationHolderProvider,
      Provider<CategoryFlowLauncher> categoryFlowLauncherProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.navigationHolderProvider = navigationHolderProvider;
    this.categoryFlowLauncherProvider = categoryFlowLauncherProvider;
    this.systemMessageNotifierProvider = systemMessageNotifierProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<SelectCategoryActivity> create(
      Provider<NavigatorHolder> navigationHolderProvider,
      Provider<CategoryFlowLauncher> categoryFlowLauncherProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new SelectCategoryActivity_MembersInjector(
        navigationHolderProvider,
        categoryFlowLauncherProvider,
        systemMessageNotifierProvider,
        prefManagerProvider);
  }

  @Override
  public void injectMembers(SelectCategoryActivity instance) {
    // Each call makes one get() per provider, in field order, and assigns the result directly.
    // These fields therefore cannot be private, because this class in the same package writes
    // them.
    instance.navigationHolder = navigationHolderProvider.get();
    instance.categoryFlowLauncher = categoryFlowLauncherProvider.get();
    instance.systemMessageNotifier = systemMessageNotifierProvider.get();
    instance.prefManager = prefManagerProvider.get();
  }

  /**
   * Unlike injectMembers, this uses no provider and leaves the other three fields as they were.
   */
  public static void injectNavigationHolder(
      SelectCategoryActivity instance, NavigatorHolder navigationHolder) {
    instance.navigationHolder = navigationHolder;
  }

  public static void injectCategoryFlowLauncher(
      SelectCategoryActivity instance, CategoryFlowLauncher categoryFlowLauncher) {
    instance.categoryFlowLauncher = categoryFlowLauncher;
  }

  public static void injectSystemMessageNotifier(
      SelectCategoryActivity instance,
      SystemMessageNotifier systemMessageNotifier) {
    instance.systemMessageNotifier = systemMessageNotifier;
  }

  public static void injectPrefManager(
      SelectCategoryActivity instance, PrefManager prefManager) {
    instance.prefManager = prefManager;
  }
}

/*
 * Builds CategoryPresenter instances for Dagger. The FlowRouter goes into the constructor, and the
 * seven other dependencies are assigned afterwards through the static setters of
 * CategoryPresenter_MembersInjector. The factory keeps one Provider per dependency and asks each
 * of them for a value on every get() call. Each call therefore yields a new presenter, wired with
 * whatever those providers return at that moment.
 */
package tj.somon.somontj.presentation.categoies;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.terrakok.gitlabclient.model.system.message.SystemMessageNotifier;

import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor;
import tj.somon.somontj.model.system.FlowRouter;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;

@SuppressWarnings("unchecked")
public final class CategoryPresenter_Factory implements Factory<CategoryPresenter> {
  /**
   * This is the only provider whose value reaches the constructor; the seven below are applied as
   * plain field assignments after the presenter exists.
   */
  private final Provider<FlowRouter> routerProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<CurrencyInteractor> currencyInteractorProvider;

  private final Provider<SystemMessageNotifier> systemMessageNotifierProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get(). A null
   * provider is accepted here and only fails later, when get() dereferences it.
   */
  public CategoryPresenter_Factory(
      Provider<FlowRouter> routerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<CurrencyInteractor> currencyInteractorProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider) {
    this.routerProvider = routerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.schedulersProvider = schedulersProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.currencyInteractorProvider = currencyInteractorProvider;
    this.systemMessageNotifierProvider = systemMessageNotifierProvider;
  }

  @Override
  public CategoryPresenter get() {
    // Construction must come first because the setters need an instance to write into. Any code
    // inside the CategoryPresenter constructor therefore runs before the seven fields below are
    // set, and sees them at their initial values.
    CategoryPresenter presenter = newInstance(routerProvider.get());
    // Injection follows a fixed order: category interactor, settings, schedulers, prefs,
    // resources, currency, then message notifier. If one provider throws, the presenter is dropped
    // half-wired and never returned. A provider that returns null leaves its field null, since no
    // setter checks its argument.
    CategoryPresenter_MembersInjector.injectCategoryInteractor(
        presenter, categoryInteractorProvider.get());
    CategoryPresenter_MembersInjector.injectSettingsInteractor(
        presenter, settingsInteractorProvider.get());
    CategoryPresenter_MembersInjector.injectSchedulers(presenter, schedulersProvider.get());
    CategoryPresenter_MembersInjector.injectPrefManager(presenter, prefManagerProvider.get());
    CategoryPresenter_MembersInjector.injectResourceManager(
        presenter, resourceManagerProvider.get());
    CategoryPresenter_MembersInjector.injectCurrencyInteractor(
        presenter, currencyInteractorProvider.get());
    CategoryPresenter_MembersInjector.injectSystemMessageNotifier(
        presenter, systemMessageNotifierProvider.get());
    return presenter;
  }

  /**
   * Static counterpart of the constructor, taking the same eight providers in the same order. All
   * eight Provider types differ, so two of them cannot be swapped without a compile error.
   */
  public static CategoryPresenter_Factory create(
      Provider<FlowRouter> routerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<CurrencyInteractor> currencyInteractorProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider) {
    return new CategoryPresenter_Factory(
        routerProvider,
        categoryInteractorProvider,
        settingsInteractorProvider,
        schedulersProvider,
        prefManagerProvider,
        resourceManagerProvider,
        currencyInteractorProvider,
        systemMessageNotifierProvider);
  }

  /**
   * Builds a bare presenter from the router alone, with none of the seven injected fields set.
   * get() calls this and then fills those fields, so any other caller must set them itself.
   */
  public static CategoryPresenter newInstance(FlowRouter router) {
    return new CategoryPresenter(router);
  }
}

/*
 * Assigns seven dependencies into the fields of an already built CategoryPresenter. injectMembers
 * pulls one value from each stored Provider and passes it to a matching static setter. The setters
 * are public and static, so CategoryPresenter_Factory can call them right after construction
 * without holding an injector. Each setter writes the field directly, which compiles only because
 * the injector sits in the presenter's package and those fields are not private.
 */
package tj.somon.somontj.presentation.categoies;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.gitlabclient.model.system.message.SystemMessageNotifier;

import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;

@SuppressWarnings("unchecked")
public final class CategoryPresenter_MembersInjector
    implements MembersInjector<CategoryPresenter> {
  /**
   * There are seven providers, one per injected field. FlowRouter has none here because the
   * presenter receives it through its constructor instead.
   */
  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<CurrencyInteractor> currencyInteractorProvider;

  private final Provider<SystemMessageNotifier> systemMessageNotifierProvider;

  /**
   * Keeps the providers unresolved; nothing is fetched until injectMembers runs.
   */
  public CategoryPresenter_MembersInjector(
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<CurrencyInteractor> currencyInteractorProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider) {
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.schedulersProvider = schedulersProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.currencyInteractorProvider = currencyInteractorProvider;
    this.systemMessageNotifierProvider = systemMessageNotifierProvider;
  }

  @Override
  public void injectMembers(CategoryPresenter instance) {
    // Every call fetches fresh values, so injecting the same instance twice overwrites all seven
    // fields with what the providers return the second time. A null instance fails with a
    // NullPointerException at this first assignment, after only the category interactor provider
    // has been asked.
    injectCategoryInteractor(instance, categoryInteractorProvider.get());
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
    injectPrefManager(instance, prefManagerProvider.get());
    injectResourceManager(instance, resourceManagerProvider.get());
    injectCurrencyInteractor(instance, currencyInteractorProvider.get());
    injectSystemMessageNotifier(instance, systemMessageNotifierProvider.get());
  }

  /**
   * Returns the interface type rather than the concrete class, so callers see only injectMembers;
   * the providers are taken in the same order as the constructor.
   */
  public static MembersInjector<CategoryPresenter> create(
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<CurrencyInteractor> currencyInteractorProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider) {
    return new CategoryPresenter_MembersInjector(
        categoryInteractorProvider,
        settingsInteractorProvider,
        schedulersProvider,
        prefManagerProvider,
        resourceManagerProvider,
        currencyInteractorProvider,
        systemMessageNotifierProvider);
  }

  /**
   * A plain field write, with no null check and no guard against replacing an earlier value. Both
   * the factory and injectMembers route through these setters, so a change to how a field is set
   * belongs in one place.
   */
  public static void injectCategoryInteractor(
      CategoryPresenter instance, CategoryInteractor categoryInteractor) {
    instance.categoryInteractor = categoryInteractor;
  }

  public static void injectSettingsInteractor(
      CategoryPresenter instance, SettingsInteractor settingsInteractor) {
    instance.settingsInteractor = settingsInteractor;
  }

  public static void injectSchedulers(CategoryPresenter instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }

  /**
   * Like the other setters, it replaces the field even when the presenter is already in use, so
   * calling it late swaps the dependency underneath existing code.
   */
  public static void injectPrefManager(CategoryPresenter instance, PrefManager prefManager) {
    instance.prefManager = prefManager;
  }

  public static void injectResourceManager(
      CategoryPresenter instance, ResourceManager resourceManager) {
    instance.resourceManager = resourceManager;
  }

  public static void injectCurrencyInteractor(
      CategoryPresenter instance, CurrencyInteractor currencyInteractor) {
    instance.currencyInteractor = currencyInteractor;
  }

  /**
   * Takes the notifier type from the ru.terrakok.gitlabclient package, as imported above, and
   * stores it as given.
   */
  public static void injectSystemMessageNotifier(
      CategoryPresenter instance, SystemMessageNotifier systemMessageNotifier) {
    instance.systemMessageNotifier = systemMessageNotifier;
  }
}

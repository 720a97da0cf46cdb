/*
 * Sets the dependencies of a menu fragment by writing straight into the fragment's fields, one
 * static method per field. No method checks its arguments, so a null is stored as given, and a
 * second call for the same field replaces the earlier value. The methods are independent and can
 * run in any order.
 */
package tj.somon.somontj.ui.menu;

import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.interactor.ads.LiteAdInteractor;
import tj.somon.somontj.model.interactor.launch.DeviceInteractor;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.menu.MenuPresenter;
import tj.somon.somontj.statistic.EventTracker;
import tj.somon.somontj.ui.error.ErrorHandler;

public final class MenuFragment_MembersInjector {
  /**
   * The fragment receives a presenter factory here, not a presenter instance.
   */
  public static void injectPresenterFactory(MenuFragment instance,
      MenuPresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectSchedulers(MenuFragment instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }

  public static void injectSettingsInteractor(MenuFragment instance,
      SettingsInteractor settingsInteractor) {
    instance.settingsInteractor = settingsInteractor;
  }

  public static void injectDeviceInteractor(MenuFragment instance,
      DeviceInteractor deviceInteractor) {
    instance.deviceInteractor = deviceInteractor;
  }

  public static void injectLiteAdInteractor(MenuFragment instance,
      LiteAdInteractor liteAdInteractor) {
    instance.liteAdInteractor = liteAdInteractor;
  }

  public static void injectPrefManager(MenuFragment instance, PrefManager prefManager) {
    instance.prefManager = prefManager;
  }

  public static void injectEventTracker(MenuFragment instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  /**
   * Each of these writes needs the target field to be reachable from this class, so the
   * MenuFragment fields cannot be private.
   */
  public static void injectErrorHandler(MenuFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}

/*
 * Assigns an AppActivity's dependencies one at a time, with a static setter for each injected
 * field, each writing the given object straight into the matching field of that instance. No
 * values are checked, converted or copied, so a null argument simply leaves the field null. The
 * setters can be called in any order, but all of them should run before the Activity uses any of
 * these fields.
 */
package tj.somon.somontj;

import com.github.terrakok.cicerone.NavigatorHolder;
import com.syverix.presentation.AppViewModel;

import tj.somon.somontj.deeplink.DeepLinkProcessor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.domain.settings.repository.remote.RemoteSettingsRepository;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.model.system.message.SystemMessageNotifier;
import tj.somon.somontj.presentation.AppLauncher;
import tj.somon.somontj.push.PushProcessor;

/**
 * Has no state or instances of its own and only writes fields on the AppActivity passed in. It
 * must stay in the same package as AppActivity, because it writes those fields directly, so they
 * cannot be private.
 */
public final class AppActivity_MembersInjector {

    public static void injectNavigationHolder(final AppActivity instance,
                                              final NavigatorHolder navigationHolder) {
        instance.navigationHolder = navigationHolder;
    }

    public static void injectAppLauncher(final AppActivity instance,
                                         final AppLauncher appLauncher) {
        instance.appLauncher = appLauncher;
    }

    public static void injectSystemMessageNotifier(final AppActivity instance,
                                                   final SystemMessageNotifier systemMessageNotifier) {
        instance.systemMessageNotifier = systemMessageNotifier;
    }

    public static void injectPrefManager(final AppActivity instance,
                                         final PrefManager prefManager) {
        instance.prefManager = prefManager;
    }

    public static void injectPushProcessor(final AppActivity instance,
                                           final PushProcessor pushProcessor) {
        instance.pushProcessor = pushProcessor;
    }

    public static void injectDeepLinkProcessor(final AppActivity instance,
                                               final DeepLinkProcessor deepLinkProcessor) {
        instance.deepLinkProcessor = deepLinkProcessor;
    }

    public static void injectSettingsInteractor(final AppActivity instance,
                                                final SettingsInteractor settingsInteractor) {
        instance.settingsInteractor = settingsInteractor;
    }

    public static void injectSchedulers(final AppActivity instance,
                                        final SchedulersProvider schedulers) {
        instance.schedulers = schedulers;
    }

    public static void injectSettingsRepository(final AppActivity instance,
                                                final RemoteSettingsRepository settingsRepository) {
        instance.settingsRepository = settingsRepository;
    }

    /**
     * Sets the factory AppActivity uses for its AppViewModel, and it needs the same non-private
     * field access as the other setters.
     */
    public static void injectFactory(final AppActivity instance, final AppViewModel.Factory factory) {
        instance.factory = factory;
    }
}

/*
 * Builds NotificationViewModel instances that need a NotificationType from the caller alongside
 * three injected dependencies. get asks each Provider for a value on every call and passes
 * everything to newInstance, which calls the constructor directly. Whether those values are shared
 * between view models depends on how the providers are bound.
 */
package tj.somon.somontj.ui.settings.presentation.notification;

import dagger.internal.Provider;

import tj.somon.somontj.domain.settings.repository.SettingsRepository;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.ResourceManager;

public final class NotificationViewModel_Factory {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<ResourceManager> resourcesProvider;

  public NotificationViewModel_Factory(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<PrefManager> prefManagerProvider, Provider<ResourceManager> resourcesProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public NotificationViewModel get(NotificationType notificationType) {
    // The runtime NotificationType goes first, matching the constructor's parameter order.
    return newInstance(notificationType, settingsRepositoryProvider.get(), prefManagerProvider.get(), resourcesProvider.get());
  }

  public static NotificationViewModel newInstance(NotificationType notificationType,
      SettingsRepository settingsRepository, PrefManager prefManager,
      ResourceManager resources) {
    return new NotificationViewModel(notificationType, settingsRepository, prefManager, resources);
  }
}

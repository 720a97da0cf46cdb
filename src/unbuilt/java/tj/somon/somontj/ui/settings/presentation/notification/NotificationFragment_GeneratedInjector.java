/*
 * Declares the method through which dependencies are injected into a NotificationFragment.
 */
package tj.somon.somontj.ui.settings.presentation.notification;

public interface NotificationFragment_GeneratedInjector {
  void injectNotificationFragment(NotificationFragment notificationFragment);
}

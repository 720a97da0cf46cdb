/*
 * Implements NotificationViewModel.Factory by forwarding each create call and its NotificationType
 * to the wrapped factory's get, which supplies the remaining dependencies.
 */
package tj.somon.somontj.ui.settings.presentation.notification;

public final class NotificationViewModel_Factory_Impl implements NotificationViewModel.Factory {
  private final NotificationViewModel_Factory delegateFactory;

  NotificationViewModel_Factory_Impl(NotificationViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NotificationViewModel create(NotificationType notificationType) {
    return delegateFactory.get(notificationType);
  }
}

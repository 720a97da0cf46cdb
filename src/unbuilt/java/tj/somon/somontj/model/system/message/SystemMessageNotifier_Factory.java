/*
 * Provides SystemMessageNotifier objects, which need no dependencies, so both get() and
 * newInstance call the no-argument constructor.
 */
package tj.somon.somontj.model.system.message;

import dagger.internal.Provider;

public final class SystemMessageNotifier_Factory implements Provider<SystemMessageNotifier> {
  @Override
  public SystemMessageNotifier get() {
    return newInstance();
  }

  public static SystemMessageNotifier newInstance() {
    return new SystemMessageNotifier();
  }

  /**
   * INSTANCE is created only when this holder class is first initialized, not when the outer
   * factory loads.
   */
  private static final class InstanceHolder {
    static final SystemMessageNotifier_Factory INSTANCE = new SystemMessageNotifier_Factory();
  }
}

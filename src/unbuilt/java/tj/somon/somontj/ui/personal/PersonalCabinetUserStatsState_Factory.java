/*
 * Dagger factory for PersonalCabinetUserStatsState, which has no dependencies: both get and
 * newInstance call the no-argument constructor, giving a fresh state object on each call.
 */
package tj.somon.somontj.ui.personal;

import dagger.internal.Provider;

public final class PersonalCabinetUserStatsState_Factory implements Provider<PersonalCabinetUserStatsState> {
  @Override
  public PersonalCabinetUserStatsState get() {
    return newInstance();
  }

  public static PersonalCabinetUserStatsState newInstance() {
    return new PersonalCabinetUserStatsState();
  }

  private static final class InstanceHolder {
    static final PersonalCabinetUserStatsState_Factory INSTANCE = new PersonalCabinetUserStatsState_Factory();
  }
}

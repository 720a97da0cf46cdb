/*
 * Exposes the boolean returned by PersonalCabinetViewModel_HiltModules.KeyModule.provide as a
 * Dagger provider; get boxes that primitive result into a Boolean.
 */
package tj.somon.somontj.ui.personal;

import dagger.internal.Provider;

public final class PersonalCabinetViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return PersonalCabinetViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PersonalCabinetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalCabinetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

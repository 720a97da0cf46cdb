/*
 * Dagger factory for PersonalCabinetViewModel. It keeps a provider for the PersonalRepository and
 * one for the UIStateManager typed to PersonalCabinetUserStatsState. get fetches one value from
 * each and passes them, in that order, to the constructor through newInstance.
 */
package tj.somon.somontj.ui.personal;

import com.syverix.core.UIStateManager;

import dagger.internal.Provider;

import tj.somon.somontj.domain.personal.PersonalRepository;

public final class PersonalCabinetViewModel_Factory implements Provider<PersonalCabinetViewModel> {
  private Provider<PersonalRepository> personalRepositoryProvider;

  private Provider<UIStateManager<PersonalCabinetUserStatsState>> uiStateMProvider;

  public PersonalCabinetViewModel_Factory(Provider<PersonalRepository> personalRepositoryProvider,
      Provider<UIStateManager<PersonalCabinetUserStatsState>> uiStateMProvider) {
    this.personalRepositoryProvider = personalRepositoryProvider;
    this.uiStateMProvider = uiStateMProvider;
  }

  @Override
  public PersonalCabinetViewModel get() {
    // Builds a new view model on every call; sharing of the repository or the state manager comes
    // from their bindings.
    return newInstance(personalRepositoryProvider.get(), uiStateMProvider.get());
  }

  public static PersonalCabinetViewModel newInstance(PersonalRepository personalRepository,
      UIStateManager<PersonalCabinetUserStatsState> uiStateM) {
    return new PersonalCabinetViewModel(personalRepository, uiStateM);
  }
}

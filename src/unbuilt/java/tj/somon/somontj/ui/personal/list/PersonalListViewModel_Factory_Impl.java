/*
 * Implements PersonalListViewModel.Factory by forwarding the tab to PersonalListViewModel_Factory.
 * The delegate adds the provider-supplied services and builds the view model.
 */
package tj.somon.somontj.ui.personal.list;

import tj.somon.somontj.ui.personal.list.util.AdvertStatus;

public final class PersonalListViewModel_Factory_Impl implements PersonalListViewModel.Factory {
  private PersonalListViewModel_Factory delegateFactory;

  PersonalListViewModel_Factory_Impl(PersonalListViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PersonalListViewModel create(AdvertStatus tab) {
    return delegateFactory.get(tab);
  }
}

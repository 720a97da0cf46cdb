/*
 * Adapts PersonalAdCardViewModel_Factory to the PersonalAdCardViewModel.Factory interface. Callers
 * pass only the four runtime values, and the delegate supplies every injected service before
 * building the view model.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing;

import tj.somon.somontj.domain.entity.TariffEntity;

public final class PersonalAdCardViewModel_Factory_Impl implements PersonalAdCardViewModel.Factory {
  private PersonalAdCardViewModel_Factory delegateFactory;

  PersonalAdCardViewModel_Factory_Impl(PersonalAdCardViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PersonalAdCardViewModel create(int advertId, boolean needShowHistory, TariffEntity tariff,
      String slug) {
    return delegateFactory.get(advertId, needShowHistory, tariff, slug);
  }
}

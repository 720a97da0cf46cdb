/*
 * Writes the RemovePresenter.Factory into RemoveFlowFragment's presenterFactory field by direct
 * assignment, which requires that field to be visible from this package.
 */
package tj.somon.somontj.ui.personal.detail;

import tj.somon.somontj.presentation.my.advert.delete.RemovePresenter;

public final class RemoveFlowFragment_MembersInjector {
  public static void injectPresenterFactory(RemoveFlowFragment instance,
      RemovePresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }
}

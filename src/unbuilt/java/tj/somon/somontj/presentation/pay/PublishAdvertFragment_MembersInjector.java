/*
 * Supplies a PublishAdvertFragment's ignoredPresenter field from a Provider: create builds the
 * injector, and injectMembers fetches a presenter and passes it to the static setter.
 */
package tj.somon.somontj.presentation.pay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishAdvertFragment_MembersInjector
    implements MembersInjector<PublishAdvertFragment> {
  private final Provider<PublishAdvertPresenter> ignoredPresenterProvider;

  public PublishAdvertFragment_MembersInjector(
      Provider<PublishAdvertPresenter> ignoredPresenterProvider) {
    this.ignoredPresenterProvider = ignoredPresenterProvider;
  }

  public static MembersInjector<PublishAdvertFragment> create(
      Provider<PublishAdvertPresenter> ignoredPresenterProvider) {
    return new PublishAdvertFragment_MembersInjector(ignoredPresenterProvider);
  }

  @Override
  public void injectMembers(PublishAdvertFragment instance) {
    // Calls get once per injection, taking whatever instance the provider yields at that moment.
    injectIgnoredPresenter(instance, ignoredPresenterProvider.get());
  }

  public static void injectIgnoredPresenter(
      PublishAdvertFragment instance, PublishAdvertPresenter ignoredPresenter) {
    // Writes the field directly, so the field must stay visible within this package.
    instance.ignoredPresenter = ignoredPresenter;
  }
}

/*
 * Fills the ProfileInteractor field of a ChatMessagesActivity with a value from a Dagger provider.
 * The provider is asked afresh on every injectMembers call, so whether instances are shared
 * depends on how the provider is scoped.
 */
package tj.somon.somontj.ui.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;

public final class ChatMessagesActivity_MembersInjector implements MembersInjector<ChatMessagesActivity> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  public ChatMessagesActivity_MembersInjector(Provider<ProfileInteractor> profileInteractorProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
  }

  public static MembersInjector<ChatMessagesActivity> create(
      Provider<ProfileInteractor> profileInteractorProvider) {
    return new ChatMessagesActivity_MembersInjector(profileInteractorProvider);
  }

  @Override
  public void injectMembers(ChatMessagesActivity instance) {
    injectProfileInteractor(instance, profileInteractorProvider.get());
  }

  /**
   * Writes the field directly, so the activity's profileInteractor must stay non-private and
   * visible within this package.
   */
  public static void injectProfileInteractor(ChatMessagesActivity instance,
      ProfileInteractor profileInteractor) {
    instance.profileInteractor = profileInteractor;
  }
}

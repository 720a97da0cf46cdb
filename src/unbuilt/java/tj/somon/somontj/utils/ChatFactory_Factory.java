/*
 * Supplies ChatFactory objects as a Provider: each get call builds a new ChatFactory from the
 * PrefManager currently returned by the wrapped provider, and nothing is cached here.
 */
package tj.somon.somontj.utils;

import dagger.internal.Provider;

import tj.somon.somontj.model.system.PrefManager;

public final class ChatFactory_Factory implements Provider<ChatFactory> {
  private final Provider<PrefManager> prefManagerProvider;

  public ChatFactory_Factory(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public ChatFactory get() {
    return newInstance(prefManagerProvider.get());
  }

  public static ChatFactory newInstance(PrefManager prefManager) {
    return new ChatFactory(prefManager);
  }
}

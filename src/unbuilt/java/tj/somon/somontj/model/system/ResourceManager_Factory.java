/*
 * Provides ResourceManager objects built from an Android Context, which get() requests from the
 * stored provider on every call before delegating to newInstance.
 */
package tj.somon.somontj.model.system;

import android.content.Context;

import dagger.internal.Provider;

public final class ResourceManager_Factory implements Provider<ResourceManager> {
  private final Provider<Context> contextProvider;

  public ResourceManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceManager get() {
    return newInstance(contextProvider.get());
  }

  public static ResourceManager newInstance(Context context) {
    return new ResourceManager(context);
  }
}

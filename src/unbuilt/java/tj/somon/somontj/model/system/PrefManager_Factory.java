/*
 * Provides PrefManager objects that need an Android Context and a Gson instance. get() takes both
 * from their providers, Context first, and passes them to newInstance, which can also be called
 * directly with ready values.
 */
package tj.somon.somontj.model.system;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Provider;

public final class PrefManager_Factory implements Provider<PrefManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public PrefManager_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PrefManager get() {
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static PrefManager newInstance(Context context, Gson gson) {
    return new PrefManager(context, gson);
  }
}

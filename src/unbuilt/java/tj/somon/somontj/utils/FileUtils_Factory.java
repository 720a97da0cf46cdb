/*
 * Supplies FileUtils objects as a Provider, building a new one on each get call from the Context
 * returned by the wrapped provider.
 */
package tj.somon.somontj.utils;

import android.content.Context;

import dagger.internal.Provider;

public final class FileUtils_Factory implements Provider<FileUtils> {
  private final Provider<Context> contextProvider;

  public FileUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileUtils get() {
    return newInstance(contextProvider.get());
  }

  public static FileUtils newInstance(Context context) {
    return new FileUtils(context);
  }
}

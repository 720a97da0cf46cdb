/*
 * Creates AuthorViewModel instances from a caller-supplied Application and a PrefManager taken
 * from its provider on each get call. newInstance does the same with both values given directly.
 */
package tj.somon.somontj.ui.detail.viewmodel;

import android.app.Application;

import dagger.internal.Provider;

import tj.somon.somontj.model.system.PrefManager;

@SuppressWarnings("MissingJavadoc")
public final class AuthorViewModel_Factory {
    private final Provider<PrefManager> prefManagerProvider;

    public AuthorViewModel_Factory(Provider<PrefManager> prefManagerProvider) {
        this.prefManagerProvider = prefManagerProvider;
    }

    public AuthorViewModel get(Application application) {
        return newInstance(application, prefManagerProvider.get());
    }

    public static AuthorViewModel newInstance(Application application, PrefManager prefManager) {
        return new AuthorViewModel(application, prefManager);
    }
}

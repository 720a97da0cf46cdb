/*
 * Serves AuthorViewModel.Factory by forwarding create to AuthorViewModel_Factory.get. That method
 * fills in PrefManager, so callers supply only the Application.
 */
package tj.somon.somontj.ui.detail.viewmodel;

import android.app.Application;

@SuppressWarnings("MissingJavadoc")
public final class AuthorViewModel_Factory_Impl implements AuthorViewModel.Factory {
    private AuthorViewModel_Factory delegateFactory;

    public AuthorViewModel_Factory_Impl(AuthorViewModel_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public AuthorViewModel create(Application application) {
        return delegateFactory.get(application);
    }
}

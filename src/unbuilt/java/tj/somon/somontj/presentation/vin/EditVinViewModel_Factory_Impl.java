/*
 * Implements EditVinViewModel.Factory by forwarding create(advertId) unchanged to the wrapped
 * EditVinViewModel_Factory, so callers supply only the advert id.
 */
package tj.somon.somontj.presentation.vin;

public final class EditVinViewModel_Factory_Impl implements EditVinViewModel.Factory {
    private EditVinViewModel_Factory delegateFactory;

    EditVinViewModel_Factory_Impl(EditVinViewModel_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public EditVinViewModel create(int advertId) {
        return delegateFactory.get(advertId);
    }
}

/*
 * Shows the draft's description when attached and saves each edit to the draft in Realm.
 */
package tj.somon.somontj.presentation.createadvert.description;

import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter;

public class AdDescriptionPresenter extends BaseAdPresenter<AdDescriptionContract.View>
        implements AdDescriptionContract.Presenter {

    public AdDescriptionPresenter(AdDescriptionContract.View view) {
        super(view);
    }

    @Override
    public void onAttach() {
        getView().bindDescription((draftItem.getDescription()));
    }

    @Override
    public void descriptionChanged(final String desc) {
        // Each change is written in its own transaction. copyToRealmOrUpdate then inserts or
        // updates the draft.
        realm.beginTransaction();
        draftItem.setDescription(desc);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
    }
}

/*
 * Loads the advert types for the rubric screen and keeps the stored draft advert in step with the
 * user's choice. onAttach first creates a draft if none is held, then fetches the types, turns
 * each into a list item and appends one all-categories item. Results go to bindTypes and failures
 * to an error dialog. Choosing a type keeps the draft, unless a different type was already set, in
 * which case the stored draft is deleted and a new one made before saving and moving on.
 * draftItem, type, realm and isEditMode come from BaseAdPresenter and are shared by all these
 * steps.
 */
package tj.somon.somontj.presentation.createadvert.rubric;

import android.content.res.Resources;

import com.mikepenz.fastadapter.items.AbstractItem;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import tj.somon.somontj.R;
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.advert.AdAllRubricItem;
import tj.somon.somontj.model.advert.AdRubricItem;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter;
import tj.somon.somontj.utils.Networks;

public class AdRubricPresenter extends BaseAdPresenter<AdRubricContract.View> implements AdRubricContract.Presenter {

    private AdvertInteractor adInteractor;
    private Resources resources;

    public AdRubricPresenter(AdRubricContract.View view,
                             Resources resources,
                             AdvertInteractor interactor,
                             ProfileInteractor profileInteractor,
                             SchedulersProvider schedulers) {
        super(view, profileInteractor, null, schedulers);
        this.resources = resources;
        this.adInteractor = interactor;
    }

    @Override
    public void onAttach() {
        Disposable disposable;
        // With no draft, one is created from the profile before the types load. doOnSuccess stores
        // it, so draftItem is set before the list arrives. The draft is handled on the main
        // thread, the types are fetched on io, and the result returns to the main thread.
        if (draftItem == null) {
            disposable = createDraftSingle(getProfileSingle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable1 -> getView().showLoadingProgress(true))
                    .doOnSuccess(draftItem -> this.draftItem = draftItem)
                    .observeOn(Schedulers.io())
                    .flatMap(draftItem -> getRubricTypesSingle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getSuccessSubscriber(), e -> handleError(e));
        } else {
            // A held draft, as after the retained fragment builds a new view, is reused. Only its
            // id is set again and the types are fetched, without showing progress.
            setDraftId(draftItem.getId());

            disposable = getRubricTypesSingle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getSuccessSubscriber(), e -> handleError(e));
        }

        addToDisposable(disposable);
    }

    /**
     * Shared by both branches of onAttach: it binds the items first and then hides the progress
     * indicator.
     */
    Consumer<List<AbstractItem>> getSuccessSubscriber() {
        return items -> {
            getView().bindTypes(items);
            getView().showLoadingProgress(false);
        };
    }

    private void handleError(Throwable e) {
        getView().showLoadingProgress(false);

        // Connection failures get the timeout message; every other error gets the second string
        // resource.
        String message = resources.getString(Networks.isConnectionException(e)
                ? R.string.error_message_socket_timeout : R.string.activity_remove_account_error);
        getView().showErrorDialog(message);
    }

    /**
     * Each type becomes an item tagged with its id, and the all-categories item always comes last.
     * For example, three types give four items, and an empty result gives only the all-categories
     * item.
     */
    private Single<List<AbstractItem>> getRubricTypesSingle() {
        return adInteractor.rubricTypes()
                .map(adTypes -> {
                    List<AbstractItem> adTypesItems = new ArrayList<>();
                    for (AdType adType : adTypes) {
                        adTypesItems.add(new AdRubricItem(adType).withTag(adType.getId()));
                    }

                    AdType adType = AdType.createAllCategoriesType(resources);
                    adTypesItems.add(new AdAllRubricItem(adType).withTag(adType.getId()));

                    return adTypesItems;
                });
    }

    @Override
    public void onTypeSelected(AdType type) {
        // The draft is kept when no type was set yet, including after allCategoriesClicked, or
        // when the same id is picked again. Picking id 7 after id 5 clears the draft and creates a
        // new one first.
        if (this.type == null || this.type.getId() == type.getId()) {
            nextAfterSelectAdType(type);
        } else {
            addToDisposable(Completable.fromAction(this::clearDraft)
                    .andThen(createDraftSingle(getProfileSingle()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> getView().showLoadingProgress(true))
                    .doOnSuccess(draftItem -> this.draftItem = draftItem)
                    .subscribe(draftItem -> nextAfterSelectAdType(type), e -> handleError(e)));
        }
    }

    private void nextAfterSelectAdType(AdType type) {
        // type is set before saving and opening the next screen, so both act on the new choice.
        this.type = type;
        saveDraftItem();
        openNextScreen();
    }

    private void clearDraft() {
        // Only a draft stored in Realm is deleted; an unmanaged one is simply replaced by the new
        // draft.
        if (draftItem.isManaged()) {
            realm.beginTransaction();
            draftItem.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    @Override
    public void allCategoriesClicked() {
        // Clearing type means a later onTypeSelected keeps the current draft instead of recreating
        // it.
        this.type = null;
        saveDraftItem();
        getView().openAllCategoryScreen(draftItem.getId(), isEditMode);
    }

    private void saveDraftItem() {
        // Realm writes need an open transaction. copyToRealmOrUpdate inserts the draft or
        // overwrites the stored copy, with both flags reset to false on every save.
        realm.beginTransaction();
        draftItem.setHidePhone(false);
        draftItem.setDisallowChat(false);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
    }
}

/*
 * Turns the suggestion list handed in by the fragment into list items and stores the chosen
 * category in the draft. setSuggestedList must be called before loadSuggests, because loading
 * reads categories. type, draftItem and realm come from BaseAdPresenter.
 */
package tj.somon.somontj.presentation.createadvert.suggest;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import tj.somon.somontj.model.Suggested;
import tj.somon.somontj.model.advert.SuggestedItem;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter;

public class AdSuggestPresenter extends BaseAdPresenter<AdSuggestContract.View> implements AdSuggestContract.Presenter {

    private ArrayList<Suggested> categories;
    private List<SuggestedItem> items = new ArrayList<>();

    public AdSuggestPresenter(AdSuggestContract.View view, SchedulersProvider schedulers) {
        super(view);
        setSchedulers(schedulers);
    }

    @Override
    public void loadSuggests() {
        // The whole list is emitted once and then flattened, so three Suggested become three
        // SuggestedItem delivered together on the ui scheduler. The result is also kept in items.
        addToDisposable(Observable.just(categories)
                .subscribeOn(getSchedulers().computation())
                .observeOn(getSchedulers().ui())
                .flatMapIterable(suggesteds -> suggesteds)
                .map(SuggestedItem::new)
                .toList()
                .subscribe(items -> {
                    this.items = items;
                    getView().retrievedSuggestedCategories(items);
                }, Timber::e));
    }

    @Override
    public void setSuggestedList(ArrayList<Suggested> ids) {
        this.categories = ids;
    }

    @Override
    public void onOtherCategoryClicked() {
        getView().openCategoryScreen(type.getId(), draftItem.getId(), type);
    }

    @Override
    public void setCategoryId(int id) {
        // The category is written inside a transaction before moving on, so the next step sees it
        // stored.
        realm.beginTransaction();
        draftItem.setCategory(id);
        realm.commitTransaction();

        onNextActionClicked();
    }

    @Override
    public void onSuggestClicked(Suggested suggested) {
        // A suggestion with children opens its sub-list and leaves the draft unchanged. A leaf is
        // stored as the category and the flow advances.
        if (suggested.isHasChildren()) {
            getView().openSubCategoryScreen(suggested.getId(), draftItem.getId(), type);
        } else {
            realm.beginTransaction();
            draftItem.setCategory(suggested.getId());
            realm.commitTransaction();

            onNextActionClicked();
        }
    }
}

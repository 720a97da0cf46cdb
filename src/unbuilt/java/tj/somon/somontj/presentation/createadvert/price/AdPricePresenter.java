/*
 * Keeps the price step's state in two places: an in-memory Price handed to the view, and the
 * persisted draft item. onAttach loads the draft's category, and handleResult fills Price from the
 * draft and configures the view. Each change handler then updates both copies inside one Realm
 * transaction and saves the draft with copyToRealmOrUpdate.
 */
package tj.somon.somontj.presentation.createadvert.price;

import tj.somon.somontj.R;
import tj.somon.somontj.model.advert.Price;
import tj.somon.somontj.model.advert.Slug;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter;

public class AdPricePresenter extends BaseAdPresenter<AdPriceContract.View> implements AdPriceContract.Presenter {

    /**
     * Mirrors the draft's price fields; the same instance is passed to bindPrice.
     */
    private final Price price = new Price();

    public AdPricePresenter(AdPriceContract.View view, CategoryInteractor categoryInteractor, SchedulersProvider schedulersProvider) {
        super(view, categoryInteractor);
        setSchedulers(schedulersProvider);
    }

    @Override
    public void onAttach() {
        addToDisposable(getCategoryInteractor().getCategory(draftItem.getCategory())
                .observeOn(getSchedulers().ui())
                .subscribe(
                        category -> handleResult(category),
                        error -> processError(error),
                        () -> handleResult(null))
        );
    }

    private void handleResult(Category category) {
        price.setPrice(draftItem.getPrice());
        price.setNegotiable(draftItem.isNegotiablePrice());
        price.setExchange(draftItem.isExchange());
        price.setFreeStuffRubric(draftItem.isFreeStuffRubric());
        getView().bindPrice(price, isJobStep());
        getView().bindHint(isJobStep() ? R.string.salary: R.string.price);
        getView().bindNegotiable(isJobStep());
        // Job adverts never show the swap switch.
        getView().bindExchangeCheckerVisibility(type.getSlug() != Slug.JOBS);
        if (category != null) {
            getView().bindFreeCheckerVisibility(category.getAllowFreeStuff());
        }
    }

    @Override
    public void priceChanged(String price) {
        // The parameter shadows the field: the draft stores the raw text, while this.price gets
        // the parsed value.
        realm.beginTransaction();
        this.price.setPrice(parsePrice(price));
        draftItem.setPrice(price);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
    }

    @Override
    public void onNegotiablePriceCheckedChanged(boolean checked, String priceText) {
        // Only a job step locks the field; otherwise the last line re-enables it whatever checked
        // is.
        boolean isDisable = isJobStep() && checked;

        realm.beginTransaction();
        if (isJobStep()) {
            if (isDisable) {
                // For example, checking negotiable on a job saves a null price, and then
                // disablePrice(true) clears and locks the field.
                priceText = null;
            }
            price.setPrice(parsePrice(priceText));
            draftItem.setPrice(priceText);
        }
        price.setNegotiable(checked);
        draftItem.setNegotiablePrice(checked);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
        getView().disablePrice(isDisable);
    }

    @Override
    public void onSwapPriceCheckedChanged(boolean checked) {
        realm.beginTransaction();
        price.setExchange(checked);
        draftItem.setExchange(checked);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
    }

    @Override
    public void onFreePriceCheckedChanged(boolean checked) {
        realm.beginTransaction();
        price.setFreeStuffRubric(checked);
        draftItem.setFreeStuffRubric(checked);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
        // Marking the item free locks and clears the price field; unmarking it re-enables the
        // field.
        getView().disablePrice(checked);
    }
}

/*
 * Presenter for the title, price and description step. On attach it loads the API settings and the
 * draft's category, then builds the view from the stored draft. Each edit or toggle writes
 * straight into the Realm draft inside its own transaction, and price flags are also mirrored into
 * an in-memory Price. After validation, where it goes depends on edit mode, ad type and the
 * all-categories flag; new jobs and services ads can also ask the server for rubrics that match
 * the title.
 */
package tj.somon.somontj.presentation.createadvert.pairstep;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.model.advert.Price;
import tj.somon.somontj.model.advert.Slug;
import tj.somon.somontj.model.advert.SuggestCategoryResponse;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter;
import tj.somon.somontj.retrofit.response.ApiSetting;

public class AdPairStepPresenter extends BaseAdPresenter<AdPairStepContract.View>
    implements AdPairStepContract.Presenter {

    private AdvertInteractor adInteractor;

    private SettingsInteractor settingsInteractor;

    /**
     * Set inside the onAttach chain before handleResult runs; handleResult reads the title's
     * maximum length from it.
     */
    private ApiSetting apiSetting;

    /**
     * Rebuilt from the draft in handleResult and updated with each toggle; the same object is
     * handed to the view.
     */
    private Price price = new Price();

    /**
     * Stays false unless the fragment arguments set it.
     */
    private boolean isFromAllCategories;

    public AdPairStepPresenter(AdPairStepContract.View view, AdvertInteractor adInteractor,
                               ProfileInteractor profileInteractor, CategoryInteractor categoryInteractor,
                               SettingsInteractor settingsInteractor, SchedulersProvider schedulersProvider) {
        super(view, profileInteractor, categoryInteractor, schedulersProvider);
        this.adInteractor = adInteractor;
        this.settingsInteractor = settingsInteractor;
    }

    @Override
    public void onAttach() {
        super.onAttach();

        // Settings come first, then the draft's category. flatMapMaybe lets a missing category
        // complete empty, which calls handleResult(null). Results are handled on the UI scheduler,
        // with the loader shown for the whole chain.
        addToDisposable(settingsInteractor.settings()
            .doOnSuccess(settings -> apiSetting = settings)
            .flatMapMaybe(settings -> getCategoryInteractor().getCategory(draftItem.getCategory()))
            .observeOn(getSchedulers().ui())
            .doOnSubscribe(disposable -> getView().showLoadingProgress(true))
            .doFinally(() -> getView().showLoadingProgress(false))
            .subscribe(this::handleResult, this::processError, () -> handleResult(null)));
    }

    private void handleResult(Category category) {
        if (draftItem.getPrice() != null) {
            price.setPrice(draftItem.getPrice());
        }
        price.setExchange(draftItem.isExchange());
        price.setNegotiable(draftItem.isNegotiablePrice());
        price.setFreeStuffRubric(draftItem.isFreeStuffRubric());

        // A category with an auto title hides the title field; with no category the title is shown
        // and the free-stuff toggle is left as laid out.
        boolean showTitle = category == null || !category.isAutoTitle();
        getView().bindTitleVisibility(showTitle);

        getView().bindScreenBlockByType(type);
        if (category != null) {
            getView().bindFreeCheckerVisibility(category.getAllowFreeStuff());
        }

        // bindContent runs last because it is the call that installs the view's listeners.
        getView().bindContent(draftItem.getTitle(), apiSetting.getAdvertTitleMaxLength(), draftItem.getDescription(),
            price);
    }

    @Override
    public void setAdType(AdType type) {
        super.setAdType(type);
        if (type.getSlug() == Slug.AUTO) {
            loadProfile();
        }
    }

    @Override
    public void onTitleChanged(String title) {
        // Each edit opens, writes and commits its own Realm transaction; copyToRealmOrUpdate
        // replaces the stored draft that has the same primary key.
        realm.beginTransaction();
        draftItem.setTitle(title);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
    }

    @Override
    public void onPriceChanged(String value) {
        realm.beginTransaction();
        // The Price gets the parsed value, while the draft keeps the raw text as typed.
        price.setPrice(parsePrice(value));
        draftItem.setPrice(value);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
    }

    @Override
    public void onDescriptionChanged(String value) {
        realm.beginTransaction();
        draftItem.setDescription(value);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
    }

    @Override
    public void onNegotiablePriceChecked(boolean isChecked) {
        realm.beginTransaction();
        price.setNegotiable(isChecked);
        draftItem.setNegotiablePrice(isChecked);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
    }

    @Override
    public void onSwapPriceChecked(boolean isChecked) {
        realm.beginTransaction();
        price.setExchange(isChecked);
        draftItem.setExchange(isChecked);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
    }

    @Override
    public void onFreePriceChecked(boolean isChecked) {
        realm.beginTransaction();
        price.setFreeStuffRubric(isChecked);
        draftItem.setFreeStuffRubric(isChecked);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();

        // The view disables the price field and clears it when free is checked.
        getView().disablePrice(isChecked);
    }

    @Override
    public void setIsFromAllCategories(boolean isFromAllCategories) {
        this.isFromAllCategories = isFromAllCategories;
    }

    @Override
    public void openNextScreen() {
        // Edit mode always goes back through the view, whatever the type.
        if (isEditMode) {
            getView().openNextScreen(draftItem.getId(), type, isBusinessAccount(), isEditMode);
        } else if (type.getSlug() == Slug.JOBS || type.getSlug() == Slug.SERVICES) {
            // Coming from all categories skips the suggestion lookup, because the category was
            // already chosen there.
            if (isFromAllCategories) {
                getView().openNextScreenFromAllCategories(draftItem.getId(), type);
            } else {
                loadSuggestedCategoryByQuery(draftItem.getTitle());
            }
        } else {
            super.openNextScreen();
        }
    }

    /**
     * The request runs on io and its result is handled on the main thread. An empty rubric list or
     * any error falls back to the category screen, with the type id passed as the item id.
     */
    private void loadSuggestedCategoryByQuery(String query) {
        addToDisposable(adInteractor
            .suggestedByText(query, type.getId())
            .subscribeOn(Schedulers.io())
            .map(SuggestCategoryResponse::getRubrics)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> getView().showLoadingProgress(true))
            .doFinally(() -> getView().showLoadingProgress(false))
            .subscribe(rubrics -> {
                if (rubrics.isEmpty()) {
                    getView().openCategoryScreen(type.getId(), draftItem.getId(), type, isEditMode);
                } else {
                    getView().openSuggestedScreen(draftItem.getId(), type, rubrics, isEditMode);
                }
            }, throwable -> getView().openCategoryScreen(type.getId(), draftItem.getId(), type, isEditMode)));
    }

    @Override
    public void handleErrors(JSONObject errorResponse) {
        // The type is passed so the view checks only the fields it shows for that type.
        getView().validateErrors(errorResponse, type);
    }
}

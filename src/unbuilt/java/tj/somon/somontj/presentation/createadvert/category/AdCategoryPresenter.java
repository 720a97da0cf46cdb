/*
 * Loads categories for the fragment and keeps them for later. onAttach clears the ad type when the
 * screen was opened from all categories. It then calls requestCategories, which either shows the
 * cached list or fetches a new one: by rubric type when the id is not -1, otherwise the common
 * lite list. Results are wrapped as CategoryViewModel items. A failure shows the retry block,
 * whose button leads back to requestCategories.
 */
package tj.somon.somontj.presentation.createadvert.category;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.category.base.BaseAdCategoryPresenter;
import tj.somon.somontj.ui.categories.CategoryViewModel;

public class AdCategoryPresenter extends BaseAdCategoryPresenter<AdCategoryContract.View> implements AdCategoryContract.Presenter {

    private int rubricTypeId;
    /**
     * An empty list means nothing has loaded yet. Each successful fetch replaces the list, so a
     * later onAttach, such as after the view is recreated, shows it without fetching again.
     */
    private List<CategoryViewModel> categories = new ArrayList<>();

    public AdCategoryPresenter(AdCategoryContract.View view, Resources resources,
                               AdvertInteractor advertInteractor,
                               CategoryInteractor categoryInteractor,
                               SchedulersProvider schedulers) {
        super(view, resources, advertInteractor, categoryInteractor, schedulers);
    }

    @Override
    public void onAttach() {
        if(isFromAllCategories()){
            setType(null);
        }
        requestCategories();
    }

    private void requestCategories() {
        // The loader is shown first; on the cached path it is hidden again right after the list is
        // set.
        getView().showLoadingProgress(true);
        if (!categories.isEmpty()) {
            getView().setupCategoryListView(categories);
            getView().showLoadingProgress(false);
        } else {
            if (isHasRubricTypeId()) {
                requestCategoriesByType();
            } else {
                requestCommonCategories();
            }
        }
    }

    private void requestCategoriesByType() {
        // Each category returned for the type is loaded again in full by its id before it is
        // mapped. Because flatMap can interleave the inner results, the final order follows the
        // order in which lookups complete, not the order of the source list.
        addToDisposable(getCategoryInteractor().getCategoriesByType(rubricTypeId)
                .subscribeOn(getSchedulers().io())
                .toObservable()
                .flatMapIterable(categories -> categories)
                .flatMap(suggested -> getCategoryInteractor().getCategory(suggested.getId()).toObservable())
                .map(CategoryViewModel::new)
                .toList()
                .observeOn(getSchedulers().ui())
                .doOnSubscribe(disposable -> getView().showLoadingProgress(true))
                .doFinally(() -> getView().showLoadingProgress(false))
                .subscribe(categories -> {
                    getView().setupCategoryListView(this.categories = categories);
                },throwable->{
                    getView().showRetryBlock();
                })
        );
    }

    private void requestCommonCategories() {
        // Each lite category is mapped straight to a view model, with no lookup per item.
        addToDisposable(getCategoryInteractor().getCategoriesLite()
                .toObservable()
                .flatMapIterable(categories -> categories)
                .map(CategoryViewModel::new)
                .toList()
                .observeOn(getSchedulers().ui())
                .doOnSubscribe(disposable -> getView().showLoadingProgress(true))
                .doFinally(() -> getView().showLoadingProgress(false))
                .subscribe(categories -> {
                    getView().setupCategoryListView(this.categories = categories);
                },throwable->{
                    getView().showRetryBlock();
                })
        );
    }

    @Override
    public void onRetryClick() {
        requestCategories();
    }

    @Override
    public void setRubricTypeId(int rubricTypeId) {
        this.rubricTypeId = rubricTypeId;
    }

    private boolean isHasRubricTypeId() {
        // -1 is the value that marks "no rubric type" and selects the common list.
        return rubricTypeId != -1;
    }

}

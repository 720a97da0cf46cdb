/*
 * Loads the child categories of categoryId, wraps each one in a CategoryViewModel and hands the
 * list to the view on the UI scheduler. The fragment sets categoryId before onAttach runs.
 */
package tj.somon.somontj.presentation.createadvert.category.subcategory;

import android.content.res.Resources;

import timber.log.Timber;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.category.base.BaseAdCategoryPresenter;
import tj.somon.somontj.ui.categories.CategoryViewModel;

public class AdSubCategoryPresenter extends BaseAdCategoryPresenter<AdSubCategoryContract.View>
        implements AdSubCategoryContract.Presenter {

    /**
     * Stays 0 if it is never set.
     */
    protected int categoryId;

    public AdSubCategoryPresenter(
            AdSubCategoryContract.View view, Resources resources,
            AdvertInteractor advertInteractor, CategoryInteractor categoryInteractor,
            SchedulersProvider schedulers
    ) {
        super(view, resources, advertInteractor, categoryInteractor, schedulers);
    }

    @Override
    public void onAttach() {
        // When the flow came from all categories, the ad type is cleared before loading.
        if (isFromAllCategories())
            setType(null);
        // flatMapIterable splits the list into items, map wraps each one, and toList collects them
        // again. An error is only logged, and the list is left unchanged. The subscription is
        // added to the disposables so that it can be disposed later.
        addToDisposable(getCategoryInteractor().getCategoriesByParentId(categoryId)
                .toObservable()
                .flatMapIterable(categories -> categories)
                .map(CategoryViewModel::new)
                .toList()
                .observeOn(getSchedulers().ui())
                .subscribe(categories -> getView().setupCategoryListView(categories), Timber::e));
    }

    @Override
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }


}

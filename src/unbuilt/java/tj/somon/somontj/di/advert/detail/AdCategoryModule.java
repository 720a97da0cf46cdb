/*
 * Supplies the presenters for the category and subcategory steps, each built around the one view
 * passed to the constructor. The view is stored as IBaseAdCategoryView and cast to the step's
 * contract View only when a presenter is provided, so it must implement the View of whichever
 * presenter is requested, or a ClassCastException is thrown then. With the no-argument constructor
 * the view stays null; the cast of null succeeds and the presenter receives a null view.
 */
package tj.somon.somontj.di.advert.detail;

import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.base.IBaseAdCategoryView;
import tj.somon.somontj.presentation.createadvert.category.AdCategoryContract;
import tj.somon.somontj.presentation.createadvert.category.AdCategoryPresenter;
import tj.somon.somontj.presentation.createadvert.category.subcategory.AdSubCategoryContract;
import tj.somon.somontj.presentation.createadvert.category.subcategory.AdSubCategoryPresenter;

@Module
public class AdCategoryModule {
    private IBaseAdCategoryView view;

    public AdCategoryModule() {

    }

    public AdCategoryModule(IBaseAdCategoryView view) {
        this.view = view;
    }

    /**
     * Both providers take the same four dependencies from the graph; only the presenter class and
     * the view type of the cast differ.
     */
    @Provides
    AdCategoryContract.Presenter categoryPresenter(Resources res,
                                                   AdvertInteractor adInteractor,
                                                   CategoryInteractor categoryInteractor,
                                                   SchedulersProvider schedulersProvider) {
        return new AdCategoryPresenter((AdCategoryContract.View) view,
                res, adInteractor, categoryInteractor, schedulersProvider);
    }

    @Provides
    AdSubCategoryContract.Presenter subCategoryPresenter(Resources res,
                                                         AdvertInteractor adInteractor,
                                                         CategoryInteractor categoryInteractor,
                                                         SchedulersProvider schedulersProvider) {
        return new AdSubCategoryPresenter((AdSubCategoryContract.View) view,
                res, adInteractor, categoryInteractor, schedulersProvider);
    }
}

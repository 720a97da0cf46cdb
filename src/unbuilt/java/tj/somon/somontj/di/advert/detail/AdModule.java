/*
 * Builds the presenters for each step of the ad creation flow, all around the single view this
 * module holds. Each provider casts the stored IBaseAdView to its own contract View and passes it
 * along with the dependencies Dagger resolves from the graph. The view must implement the View of
 * every presenter actually requested, or the cast throws ClassCastException when that presenter is
 * provided. With the no-argument constructor the view is null, and each presenter receives null.
 * No provider is scoped, so every request builds a new presenter.
 */
package tj.somon.somontj.di.advert.detail;

import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView;
import tj.somon.somontj.presentation.createadvert.description.AdDescriptionContract;
import tj.somon.somontj.presentation.createadvert.description.AdDescriptionPresenter;
import tj.somon.somontj.presentation.createadvert.finalstep.AdFinalStepContract;
import tj.somon.somontj.presentation.createadvert.finalstep.AdFinalStepPresenter;
import tj.somon.somontj.presentation.createadvert.floorplan.AdFloorPlanContract;
import tj.somon.somontj.presentation.createadvert.floorplan.AdFloorPlanPresenter;
import tj.somon.somontj.presentation.createadvert.pairstep.AdPairStepContract;
import tj.somon.somontj.presentation.createadvert.pairstep.AdPairStepPresenter;
import tj.somon.somontj.presentation.createadvert.photo.AdAddPhotoContract;
import tj.somon.somontj.presentation.createadvert.photo.AdAddPhotoPresenter;
import tj.somon.somontj.presentation.createadvert.price.AdPriceContract;
import tj.somon.somontj.presentation.createadvert.price.AdPricePresenter;
import tj.somon.somontj.presentation.createadvert.rubric.AdRubricContract;
import tj.somon.somontj.presentation.createadvert.rubric.AdRubricPresenter;
import tj.somon.somontj.presentation.createadvert.suggest.AdSuggestContract;
import tj.somon.somontj.presentation.createadvert.suggest.AdSuggestPresenter;
import tj.somon.somontj.presentation.createadvert.video.AdVideoContract;
import tj.somon.somontj.presentation.createadvert.video.AdVideoPresenter;

@Module
public class AdModule {

    /**
     * Shared by every provider below; it is set only by the constructor and never changed in this
     * class.
     */
    private IBaseAdView view;

    public AdModule() {
    }

    public AdModule(IBaseAdView view) {
        this.view = view;
    }

    /**
     * Passes the advert, profile, category and settings interactors in that order; the pair step
     * takes the same set in the same order.
     */
    @Provides
    AdAddPhotoContract.Presenter addPhotoPresenter(AdvertInteractor advertInteractor,
                                                   ProfileInteractor profileInteractor,
                                                   CategoryInteractor categoryInteractor,
                                                   SettingsInteractor settingsInteractor,
                                                   SchedulersProvider schedulersProvider) {
        return new AdAddPhotoPresenter((AdAddPhotoContract.View) view,
                advertInteractor, profileInteractor, categoryInteractor, settingsInteractor,
                schedulersProvider);
    }

    /**
     * The floor plan step needs no advert or settings interactor; the profile interactor is passed
     * first.
     */
    @Provides
    AdFloorPlanContract.Presenter addFloorPlanPresenter(ProfileInteractor interactor,
                                                        CategoryInteractor categoryInteractor,
                                                        SchedulersProvider schedulersProvider) {
        return new AdFloorPlanPresenter((AdFloorPlanContract.View) view, interactor,
                categoryInteractor, schedulersProvider);
    }

    /**
     * The dependency set and order match the photo step; only the cast target and presenter class
     * differ.
     */
    @Provides
    AdPairStepContract.Presenter pairStepPresenter(AdvertInteractor advertInteractor,
                                                   ProfileInteractor profileInteractor,
                                                   CategoryInteractor categoryInteractor,
                                                   SettingsInteractor settingsInteractor,
                                                   SchedulersProvider schedulersProvider) {
        return new AdPairStepPresenter((AdPairStepContract.View) view,
                advertInteractor, profileInteractor, categoryInteractor, settingsInteractor,
                schedulersProvider);
    }

    /**
     * Only the scheduler is needed, so this presenter depends on nothing else in the graph.
     */
    @Provides
    AdSuggestContract.Presenter suggestPresenter(SchedulersProvider schedulersProvider) {
        return new AdSuggestPresenter((AdSuggestContract.View) view, schedulersProvider);
    }

    /**
     * Takes nothing from the graph; the presenter gets only the cast view.
     */
    @Provides
    AdDescriptionContract.Presenter descriptionPresenter() {
        return new AdDescriptionPresenter((AdDescriptionContract.View) view);
    }

    /**
     * Dagger binds by return type, so this is the final-step presenter whatever the method is
     * called. Resources goes before the profile interactor in the constructor call, unlike the
     * order of the parameters here.
     */
    @Provides
    AdFinalStepContract.Presenter featurePresenter(ProfileInteractor interactor, Resources res,
                                                   CategoryInteractor categoryInteractor,
                                                   SettingsInteractor settingsInteractor,
                                                   SchedulersProvider schedulersProvider) {
        return new AdFinalStepPresenter((AdFinalStepContract.View) view,
                res, interactor, categoryInteractor, settingsInteractor, schedulersProvider);
    }

    /**
     * The price step needs only category data and schedulers.
     */
    @Provides
    AdPriceContract.Presenter pricePresenter(CategoryInteractor categoryInteractor,
                                             SchedulersProvider schedulersProvider) {
        return new AdPricePresenter((AdPriceContract.View) view, categoryInteractor,
                schedulersProvider);
    }

    /**
     * The rubric step uses Resources with the advert and profile interactors, but no category or
     * settings interactor.
     */
    @Provides
    AdRubricContract.Presenter rubricPresenter(Resources res,
                                               AdvertInteractor advertInteractor,
                                               ProfileInteractor profileInteractor,
                                               SchedulersProvider schedulersProvider) {
        return new AdRubricPresenter((AdRubricContract.View) view, res, advertInteractor,
                profileInteractor, schedulersProvider);
    }

    /**
     * The video step takes the advert and profile interactors plus schedulers, with no Resources.
     */
    @Provides
    AdVideoContract.Presenter videoPresenter(AdvertInteractor advertInteractor,
                                             ProfileInteractor profileInteractor,
                                             SchedulersProvider schedulersProvider) {
        return new AdVideoPresenter((AdVideoContract.View) view,
                advertInteractor, profileInteractor, schedulersProvider);
    }
}

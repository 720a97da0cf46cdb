/*
 * Subcomponent for the ad creation and ad detail screens. It joins AdModule and AdCategoryModule
 * under AdScope and offers one inject method per activity or fragment that receives presenters
 * from them. Its Builder takes both modules through overloads of module, told apart by parameter
 * type, before build.
 */
package tj.somon.somontj.di.advert.detail;

import dagger.Subcomponent;

import tj.somon.somontj.CreateNewAdActivity;
import tj.somon.somontj.presentation.createadvert.category.AdCategoryFragment;
import tj.somon.somontj.presentation.createadvert.category.subcategory.AdSubCategoryFragment;
import tj.somon.somontj.presentation.createadvert.description.AdDescriptionFragment;
import tj.somon.somontj.presentation.createadvert.finalstep.AdFinalStepFragment;
import tj.somon.somontj.presentation.createadvert.floorplan.AdFloorPlanFragment;
import tj.somon.somontj.presentation.createadvert.pairstep.AdPairStepFragment;
import tj.somon.somontj.presentation.createadvert.photo.AdAddPhotoFragment;
import tj.somon.somontj.presentation.createadvert.price.AdPriceFragment;
import tj.somon.somontj.presentation.createadvert.rubric.AdRubricFragment;
import tj.somon.somontj.presentation.createadvert.suggest.AdSuggestFragment;
import tj.somon.somontj.presentation.createadvert.video.AdVideoFragment;
import tj.somon.somontj.ui.detail.AdActivity;

@AdScope
@Subcomponent(modules = {
        AdModule.class,
        AdCategoryModule.class
})
public interface AdComponent {

    void inject(CreateNewAdActivity target);

    void inject(AdCategoryFragment target);

    void inject(AdSubCategoryFragment target);

    void inject(AdDescriptionFragment target);

    void inject(AdFinalStepFragment target);

    void inject(AdFloorPlanFragment target);

    void inject(AdPairStepFragment target);

    void inject(AdAddPhotoFragment target);

    void inject(AdPriceFragment target);

    void inject(AdRubricFragment target);

    void inject(AdSuggestFragment target);

    void inject(AdVideoFragment target);

    void inject(AdActivity target);

    // Both modules hold a view, so they are passed in here; a module left unset is created through
    // its no-argument constructor, which leaves its view null.
    @Subcomponent.Builder
    interface Builder {

        Builder module(AdModule module);
        Builder module(AdCategoryModule adCategoryModule);

        AdComponent build();
    }
}

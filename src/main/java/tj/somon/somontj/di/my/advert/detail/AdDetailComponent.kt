/*
 * Builds a per-advert subcomponent for DetailFragment. The builder binds the screen's view,
 * lifecycle owner, advert, category and profile as instances, so anything in this graph can inject
 * them, and inject fills the fragment's fields.
 */
package tj.somon.somontj.di.my.advert.detail

import androidx.lifecycle.LifecycleOwner
import dagger.BindsInstance
import dagger.Subcomponent
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.my.advert.detail.AdDetailView
import tj.somon.somontj.ui.personal.detail.DetailFragment

/** Injects the detail screen of one of the user's own ads with a presenter built for that ad. */
@Subcomponent
interface AdDetailComponent {
    fun inject(fragment: DetailFragment)

    @Subcomponent.Builder
    interface Builder {
        // Each @BindsInstance setter must be called before build; Dagger's generated builder
        // throws if one is missing.
        @BindsInstance fun view(view: AdDetailView): Builder

        @BindsInstance fun owner(owner: LifecycleOwner): Builder

        @BindsInstance fun advert(advert: MyAdvert): Builder

        @BindsInstance fun category(category: Category): Builder

        @BindsInstance fun profile(profile: Profile): Builder

        fun build(): AdDetailComponent
    }
}

/*
 * Builds a per-advert subcomponent for AdHistoryFragment from four bound instances: the view,
 * advert, category and profile. It then injects the fragment from them, and unlike the detail
 * component it binds no lifecycle owner.
 */
package tj.somon.somontj.di.my.advert.history

import dagger.BindsInstance
import dagger.Subcomponent
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.my.advert.history.AdHistoryView
import tj.somon.somontj.ui.personal.detail.AdHistoryFragment

/** Injects the history screen of one ad with a presenter built for that ad. */
@Subcomponent
interface HistoryAdComponent {
    fun inject(fragment: AdHistoryFragment)

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance fun view(view: AdHistoryView): Builder

        @BindsInstance fun advert(advert: MyAdvert): Builder

        @BindsInstance fun category(category: Category): Builder

        @BindsInstance fun profile(profile: Profile): Builder

        // build() throws if any of the four setters was skipped.
        fun build(): HistoryAdComponent
    }
}

package tj.somon.somontj.di.my.advert.common

import androidx.lifecycle.LifecycleOwner
import dagger.BindsInstance
import dagger.Subcomponent
import tj.somon.somontj.presentation.my.advert.detail.GeneralAdDetailView
import tj.somon.somontj.ui.personal.detail.GeneralAdDetailFragment

/** Injects the screen of one of the user's own ads with a presenter built for its view and ad. */
@Subcomponent
interface CommonAdComponent {
    fun inject(fragment: GeneralAdDetailFragment)

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance fun view(view: GeneralAdDetailView): Builder

        @BindsInstance fun advertId(advertId: Int): Builder

        @BindsInstance fun owner(owner: LifecycleOwner): Builder

        @BindsInstance fun history(history: Boolean): Builder

        fun build(): CommonAdComponent
    }
}

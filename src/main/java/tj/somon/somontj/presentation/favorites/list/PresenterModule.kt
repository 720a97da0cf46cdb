/*
 * Lets the application-wide Dagger graph build FavoriteListPresenter from its four dependencies,
 * which Hilt supplies from the singleton component.
 */
package tj.somon.somontj.presentation.favorites.list

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import tj.somon.somontj.model.interactor.ads.LiteAdInteractor
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.retrofit.ApiService

@Module
@InstallIn(SingletonComponent::class)
object PresenterModule {
    /**
     * This method has no scope annotation, so each injection site gets a new presenter instance.
     */
    @Provides
    fun provideFavoriteListPresenter(
        apiService: ApiService,
        aCategoryInteractor: CategoryInteractor,
        liteAdInteractor: LiteAdInteractor,
        prefManager: PrefManager
    ): FavoriteListPresenter =
        FavoriteListPresenter(apiService, aCategoryInteractor, liteAdInteractor, prefManager)
}

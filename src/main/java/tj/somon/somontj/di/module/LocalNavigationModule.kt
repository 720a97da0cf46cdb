package tj.somon.somontj.di.module

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import tj.somon.somontj.di.LocalCiceroneHolder

/**
 * Navigation of the screens still built on the older Cicerone: one app-wide router and holder,
 * and a router per flow container.
 */
@Module
@InstallIn(SingletonComponent::class)
class LocalNavigationModule {

    private val cicerone = Cicerone.create()

    @Provides
    @Singleton
    fun provideLocalNavigationHolder(): LocalCiceroneHolder = LocalCiceroneHolder()

    @Provides
    @Singleton
    fun provideRouter(): Router = cicerone.router

    @Provides
    @Singleton
    fun provideNavigatorHolder(): NavigatorHolder = cicerone.navigatorHolder
}

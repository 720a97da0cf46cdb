package tj.somon.somontj.di.module

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton
import tj.somon.somontj.model.system.FlowRouter

@Module
@InstallIn(SingletonComponent::class)
class NavigationModule {

    /**
     * One Cicerone per module instance. Router and NavigatorHolder must come from the same one, or
     * router commands never reach the navigator set on the holder.
     */
    private val cicerone = Cicerone.create()

    @Provides
    @Singleton
    fun provideRouter(): Router {
        return cicerone.router
    }

    @Provides
    @Singleton
    fun provideNavigatorHolder(): NavigatorHolder {
        return cicerone.getNavigatorHolder()
    }

    /**
     * For screens that inject a flow router but stand in the app's own stack (the menu tab): their
     * flows start and finish on the app router.
     */
    @Provides
    fun provideFlowRouter(router: Router): FlowRouter = FlowRouter(router)
}

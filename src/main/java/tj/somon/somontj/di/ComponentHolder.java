package tj.somon.somontj.di;

import tj.somon.somontj.Application;
import tj.somon.somontj.di.advert.detail.cv.CVComponent;
import tj.somon.somontj.di.advert.detail.cv.CVModule;
import tj.somon.somontj.di.module.AppModule;
import tj.somon.somontj.di.module.NetworkModule;

/**
 * Builds the application component once, in the constructor. Every later getAppComponent() call
 * returns that same instance.
 */
public class ComponentHolder {

    private AppComponent mAppComponent;

    public ComponentHolder(Application application) {
        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(application))
                .networkModule(new NetworkModule(application, application, application))
                .build();
    }

    /**
     * Builds a new CV subcomponent on each call from the given module. Nothing is cached here.
     */
    public CVComponent getCvComponent(CVModule module) {
        return getAppComponent()
                .cvComponentBuilder()
                .cvModule(module)
                .build();
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

}

package tj.somon.somontj.di;

import dagger.hilt.android.EntryPointAccessors;
import tj.somon.somontj.Application;

/**
 * Gives the classes that still inject themselves through the app component that component: the
 * Hilt entry point AppComponent of the singleton component.
 */
public class ComponentHolder {

    private final Application application;

    public ComponentHolder(Application application) {
        this.application = application;
    }

    public AppComponent getAppComponent() {
        return EntryPointAccessors.fromApplication(application, AppComponent.class);
    }

}

package ru.terrakok.cicerone;

/** Stand-in for Cicerone 5's Screen: a destination, identified by its screen key (the class name by default). */
public abstract class Screen {
    protected String screenKey = getClass().getCanonicalName();

    public String getScreenKey() {
        return screenKey;
    }
}

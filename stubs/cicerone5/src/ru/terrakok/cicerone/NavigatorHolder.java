package ru.terrakok.cicerone;

/** Stand-in for Cicerone 5's NavigatorHolder: where the visible screen plugs its navigator in and out. */
public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}

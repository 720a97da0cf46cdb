package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

/** Stand-in for Cicerone 5's Replace: replace the current screen. */
public class Replace implements Command {
    private final Screen screen;

    public Replace(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}

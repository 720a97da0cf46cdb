package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

/** Stand-in for Cicerone 5's BackTo: go back to the screen (to the root when null). */
public class BackTo implements Command {
    private final Screen screen;

    public BackTo(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}

package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Stand-in for Cicerone 5's Navigator: carries out navigation commands on the screen. */
public interface Navigator {
    void applyCommands(Command[] commands);
}

/*
 * Each call becomes one batch of commands passed to executeCommands, and the navigator applies
 * that batch in order. For example, newRootChain(a, b) sends BackTo(null), Replace(a), Forward(b),
 * and with no screens it sends only BackTo(null).
 */
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/** Stand-in for Cicerone 5's Router: turns navigation calls into commands. */
public class Router extends BaseRouter {
    public void navigateTo(Screen screen) {
        executeCommands(new Forward(screen));
    }

    public void newScreenChain(Screen screen) {
        executeCommands(new BackTo(null), new Forward(screen));
    }

    public void newRootScreen(Screen screen) {
        executeCommands(new BackTo(null), new Replace(screen));
    }

    public void replaceScreen(Screen screen) {
        executeCommands(new Replace(screen));
    }

    public void backTo(Screen screen) {
        executeCommands(new BackTo(screen));
    }

    public void newChain(Screen... screens) {
        Command[] commands = new Command[screens.length];
        for (int i = 0; i < screens.length; i++) commands[i] = new Forward(screens[i]);
        executeCommands(commands);
    }

    public void newRootChain(Screen... screens) {
        Command[] commands = new Command[screens.length + 1];
        commands[0] = new BackTo(null);
        for (int i = 0; i < screens.length; i++) commands[i + 1] = i == 0 ? new Replace(screens[0]) : new Forward(screens[i]);
        executeCommands(commands);
    }

    public void finishChain() {
        executeCommands(new BackTo(null), new Back());
    }

    public void exit() {
        executeCommands(new Back());
    }
}

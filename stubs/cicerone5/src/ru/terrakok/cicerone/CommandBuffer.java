package ru.terrakok.cicerone;

import java.util.LinkedList;
import java.util.Queue;

import ru.terrakok.cicerone.commands.Command;

/** Stand-in for Cicerone 5's CommandBuffer: passes commands to the navigator, keeping them while none is set. */
class CommandBuffer implements NavigatorHolder {
    private Navigator navigator;
    private final Queue<Command[]> pending = new LinkedList<>();

    @Override
    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
        while (!pending.isEmpty() && this.navigator != null) executeCommands(pending.poll());
    }

    @Override
    public void removeNavigator() {
        navigator = null;
    }

    void executeCommands(Command[] commands) {
        if (navigator != null) navigator.applyCommands(commands);
        else pending.add(commands);
    }
}

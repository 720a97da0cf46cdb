package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Stand-in for Cicerone 5's BaseRouter: sends command batches through its command buffer. */
public abstract class BaseRouter {
    final CommandBuffer commandBuffer = new CommandBuffer();

    protected void executeCommands(Command... commands) {
        commandBuffer.executeCommands(commands);
    }
}

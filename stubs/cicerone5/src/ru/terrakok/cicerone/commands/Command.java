package ru.terrakok.cicerone.commands;

/** Stand-in for Cicerone 5's Command: one navigation step. */
public interface Command {
}

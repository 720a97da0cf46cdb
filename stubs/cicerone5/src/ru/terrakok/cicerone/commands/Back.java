package ru.terrakok.cicerone.commands;

/** Stand-in for Cicerone 5's Back: close the current screen. */
public class Back implements Command {
}

/*
 * Each batch first runs pending fragment transactions and copies the back-stack entry names into
 * localStackCopy. The commands are then applied in order, and that copy is updated with every push
 * and pop, so later commands in the same batch see the stack as it will be rather than as the
 * FragmentManager still reports it.
 */
package ru.terrakok.cicerone.android.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedList;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Stand-in for Cicerone 5's SupportAppNavigator: fragment screens are replaced into the container with
 * one back-stack entry per screen key; screens with an activity intent are started as activities.
 */
public class SupportAppNavigator implements Navigator {
    protected final FragmentActivity activity;
    protected final FragmentManager fragmentManager;
    protected final int containerId;
    protected LinkedList<String> localStackCopy = new LinkedList<>();

    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        this(activity, activity.getSupportFragmentManager(), containerId);
    }

    public SupportAppNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public void applyCommands(Command[] commands) {
        fragmentManager.executePendingTransactions();
        copyStackToLocal();
        for (Command command : commands) applyCommand(command);
    }

    private void copyStackToLocal() {
        localStackCopy = new LinkedList<>();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
    }

    protected void applyCommand(Command command) {
        if (command instanceof Forward) activityForward((Forward) command);
        else if (command instanceof Replace) activityReplace((Replace) command);
        else if (command instanceof BackTo) backTo((BackTo) command);
        else if (command instanceof Back) fragmentBack();
    }

    protected void activityForward(Forward command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Intent intent = screen.getActivityIntent(activity);
        if (intent != null) checkAndStartActivity(screen, intent, createStartActivityOptions(command, intent));
        else fragmentForward(command);
    }

    protected void fragmentForward(Forward command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Fragment fragment = createFragment(screen);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setupFragmentTransaction(command, fragmentManager.findFragmentById(containerId), fragment, transaction);
        transaction.replace(containerId, fragment).addToBackStack(screen.getScreenKey()).commit();
        localStackCopy.add(screen.getScreenKey());
    }

    protected void fragmentBack() {
        if (localStackCopy.size() > 0) {
            fragmentManager.popBackStack();
            localStackCopy.removeLast();
        } else {
            activityBack();
        }
    }

    protected void activityBack() {
        activity.finish();
    }

    protected void activityReplace(Replace command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Intent intent = screen.getActivityIntent(activity);
        if (intent != null) {
            checkAndStartActivity(screen, intent, createStartActivityOptions(command, intent));
            activity.finish();
        } else {
            fragmentReplace(command);
        }
    }

    protected void fragmentReplace(Replace command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Fragment fragment = createFragment(screen);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setupFragmentTransaction(command, fragmentManager.findFragmentById(containerId), fragment, transaction);
        if (localStackCopy.size() > 0) {
            fragmentManager.popBackStack();
            localStackCopy.removeLast();
            transaction.replace(containerId, fragment).addToBackStack(screen.getScreenKey()).commit();
            localStackCopy.add(screen.getScreenKey());
        } else {
            transaction.replace(containerId, fragment).commit();
        }
    }

    protected void backTo(BackTo command) {
        if (command.getScreen() == null) {
            backToRoot();
            return;
        }
        String key = command.getScreen().getScreenKey();
        int index = localStackCopy.indexOf(key);
        if (index < 0) {
            backToUnexisting((SupportAppScreen) command.getScreen());
            return;
        }
        while (localStackCopy.size() > index + 1) localStackCopy.removeLast();
        fragmentManager.popBackStack(key, 0);
    }

    private void backToRoot() {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        localStackCopy.clear();
    }

    /** Called when BackTo names a screen that is not in the stack: goes back to the root. */
    protected void backToUnexisting(SupportAppScreen screen) {
        backToRoot();
    }

    /** Hook for subclasses to add animations or shared elements to a fragment transaction. */
    protected void setupFragmentTransaction(Command command, Fragment currentFragment, Fragment nextFragment,
                                            FragmentTransaction fragmentTransaction) {
    }

    protected Bundle createStartActivityOptions(Command command, Intent activityIntent) {
        return null;
    }

    /**
     * This stub calls startActivity and falls back to unexistingActivity on
     * ActivityNotFoundException; the library first checks the intent's resolveActivity and starts
     * the activity only when one is found, so an intent the package manager cannot resolve goes to
     * unexistingActivity without any start attempt.
     */
    private void checkAndStartActivity(SupportAppScreen screen, Intent intent, Bundle options) {
        try {
            activity.startActivity(intent, options);
        } catch (ActivityNotFoundException e) {
            unexistingActivity(screen, intent);
        }
    }

    /** Called when no activity answers the screen's intent; the navigation is dropped. */
    protected void unexistingActivity(SupportAppScreen screen, Intent activityIntent) {
    }

    protected Fragment createFragment(SupportAppScreen screen) {
        Fragment fragment = screen.getFragment();
        if (fragment == null) errorWhileCreatingScreen(screen);
        return fragment;
    }

    protected void errorWhileCreatingScreen(SupportAppScreen screen) {
        throw new RuntimeException("Can't create a screen: " + screen.getScreenKey());
    }
}

/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.controllers.ActiveSessionController (counts the sessions running), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.controllers;

import java.util.concurrent.atomic.AtomicInteger;

public class ActiveSessionController {
    private final AtomicInteger active = new AtomicInteger();

    public void inc() {
        active.incrementAndGet();
    }

    public void dec() {
        active.decrementAndGet();
    }
}

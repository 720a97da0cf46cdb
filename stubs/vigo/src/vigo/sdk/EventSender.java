/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.EventSender (the sender thread's loop: sends the events the sessions hand on, in order), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class EventSender implements Runnable {
    private final BlockingQueue<DefferedEvent> events = new LinkedBlockingQueue<>();

    void addEvent(DefferedEvent event) {
        events.add(event);
    }

    @Override
    public void run() {
        try {
            while (true) {
                DefferedEvent event = events.take();
                VigoSenderManager manager = config.senderManager;
                if (manager != null && event.URI != null) manager.get(event.URI.toString());
            }
        } catch (InterruptedException stopped) {
            Thread.currentThread().interrupt();
        }
    }
}

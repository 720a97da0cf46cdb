/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.DefferedEvent (an event URI waiting to be sent, with the time it was made), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import android.net.Uri;

class DefferedEvent {
    Uri URI;
    long timestamp;
}

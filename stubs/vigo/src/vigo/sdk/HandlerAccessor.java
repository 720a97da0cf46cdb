/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.HandlerAccessor (the handler of the thread a player is driven from), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import android.os.Handler;

import com.google.android.exoplayer2.Player;

class HandlerAccessor {
    static Handler getHandler(Player player) {
        return new Handler(player.getApplicationLooper());
    }
}

/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.Storage (the SDK's saved values, in the app's shared preferences), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

class Storage {
    final SharedPreferences preferences;

    Storage(Context context) {
        preferences = context.getSharedPreferences("vigo.sdk", Context.MODE_PRIVATE);
    }
}

/*
 * Injects AdActivity's fields through Hilt once, as soon as the activity's context becomes
 * available.
 */
package tj.somon.somontj.ui.detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import tj.somon.somontj.ui.BaseActivity;

public abstract class Hilt_AdActivity extends BaseActivity {
    private boolean injected = false;

    Hilt_AdActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // The listener is registered in the constructor, so injection runs when onCreate
        // dispatches context availability, before code after super.onCreate reads the fields.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag makes injection happen a single time, so any later call, from a subclass or
        // from the listener, does nothing.
        if (!injected) {
            injected = true;
            ((AdActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAdActivity(UnsafeCasts.<AdActivity>unsafeCast(this));
        }
    }
}

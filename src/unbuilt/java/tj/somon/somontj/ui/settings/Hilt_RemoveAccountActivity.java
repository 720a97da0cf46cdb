/*
 * Base class for RemoveAccountActivity that injects it through its Hilt component once a context
 * becomes available. The constructor registers a listener that calls inject, and the injected flag
 * turns repeated calls into no-ops.
 */
package tj.somon.somontj.ui.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import tj.somon.somontj.ui.BaseActivity;

public abstract class Hilt_RemoveAccountActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_RemoveAccountActivity() {
    super();

    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a later call does nothing even if this one throws.
      injected = true;
      ((RemoveAccountActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) (UnsafeCasts.<Hilt_RemoveAccountActivity>unsafeCast(this))).generatedComponent()).injectRemoveAccountActivity(UnsafeCasts.<RemoveAccountActivity>unsafeCast(this));
    }
  }
}

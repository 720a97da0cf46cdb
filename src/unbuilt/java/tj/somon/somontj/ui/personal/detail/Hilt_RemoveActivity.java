/*
 * Base class of RemoveActivity that carries out Hilt field injection. The constructor registers a
 * listener that calls inject once a context is available. inject then casts the activity's
 * component to RemoveActivity_GeneratedInjector and injects this RemoveActivity.
 */
package tj.somon.somontj.ui.personal.detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import tj.somon.somontj.ui.BaseActivity;

abstract class Hilt_RemoveActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_RemoveActivity() {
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
    // The injected flag turns every call after the first into a no-op, so the fields are filled
    // once per instance.
    if (!injected) {
      injected = true;
      ((RemoveActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectRemoveActivity((RemoveActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

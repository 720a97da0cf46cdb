/*
 * Injects dependencies into an author activity once a context becomes available, using the
 * component that the activity itself exposes. The constructor registers the listener, and inject()
 * guards itself so that later calls do nothing.
 */
package tj.somon.somontj.ui.listing.author;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import tj.somon.somontj.ui.BaseActivity;

public abstract class Hilt_AuthorActivity extends BaseActivity {
  /**
   * Set to true before the injector runs, so repeated context callbacks never inject twice, and an
   * injector that throws is not retried.
   */
  private boolean injected = false;

  Hilt_AuthorActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (injected) {
      return;
    }
    injected = true;
    ((AuthorActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAuthorActivity(UnsafeCasts.<AuthorActivity>unsafeCast(this));
  }
}

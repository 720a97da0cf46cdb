/*
 * Binds ChoosePlaceActivity's views from the layout into the activity's fields and wires the
 * continue button to proceedSelection. A required view that is missing or of the wrong type makes
 * the constructor throw, with the quoted field name in the message. unbind reverses the binding by
 * nulling the fields and the listener, and may run only once.
 */
package tj.somon.somontj.ui.city;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class ChoosePlaceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ChoosePlaceActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's own field has been
   * nulled.
   */
  private View btnContinueView;

  @UiThread
  public ChoosePlaceActivity_ViewBinding(ChoosePlaceActivity target) {
    // With no explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePlaceActivity_ViewBinding(final ChoosePlaceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'mBtnContinue' and method 'proceedSelection'");
    target.mBtnContinue = Utils.castView(view, R.id.btnContinue, "field 'mBtnContinue'", Button.class);
    btnContinueView = view;
    // The debouncing listener ignores a repeated tap that arrives before the first one is handled,
    // so proceedSelection is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceedSelection();
      }
    });
    target.mRvPlaces = Utils.findRequiredViewAsType(source, R.id.rvCities, "field 'mRvPlaces'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSvFilter = Utils.findRequiredViewAsType(source, R.id.svFilter, "field 'mSvFilter'", SearchView.class);
    // The progress bar is bound as a plain View, so no type check is made for it.
    target.mProgressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePlaceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnContinue = null;
    target.mRvPlaces = null;
    target.mToolbar = null;
    target.mSvFilter = null;
    target.mProgressBar = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}

/*
 * Fills RemoveFlowFragment's two toolbar TextViews from views found by id in the given layout, and
 * unbind clears them again. The target is held until unbind, which may run only once.
 */
package tj.somon.somontj.ui.personal.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class RemoveFlowFragment_ViewBinding implements Unbinder {
  private RemoveFlowFragment target;

  @UiThread
  public RemoveFlowFragment_ViewBinding(RemoveFlowFragment target, View source) {
    this.target = target;

    // This fails when the id is absent or is not a TextView, and the quoted field name goes into
    // that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarSubTitle, "field 'mTvSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveFlowFragment target = this.target;
    // Because the target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubTitle = null;
  }
}

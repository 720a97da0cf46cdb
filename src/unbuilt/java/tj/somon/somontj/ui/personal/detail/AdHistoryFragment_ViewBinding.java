/*
 * Fills AdHistoryFragment's progress and list fields from an inflated view and clears them on
 * unbind; the fragment binds in onCreateView and unbinds in onDestroyView.
 */
package tj.somon.somontj.ui.personal.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syverix.uneguimn.R;

public class AdHistoryFragment_ViewBinding implements Unbinder {
  private AdHistoryFragment target;

  public AdHistoryFragment_ViewBinding(AdHistoryFragment target, View source) {
    this.target = target;

    // The required lookups throw when the id is absent from the layout, naming the field in the
    // message.
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mRvHistory = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.rvHistory, "field 'mRvHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdHistoryFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mRvHistory = null;
  }
}

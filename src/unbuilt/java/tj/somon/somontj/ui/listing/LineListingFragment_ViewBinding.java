/*
 * Sets the fragment's recycler view, swipe refresh layout and progress view from the inflated view
 * by id. Each lookup is required and throws, naming the field, if the view is missing or of the
 * wrong type. unbind nulls all three fields and throws if called a second time.
 */
package tj.somon.somontj.ui.listing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syverix.uneguimn.R;

public class LineListingFragment_ViewBinding implements Unbinder {
  private LineListingFragment target;

  public LineListingFragment_ViewBinding(LineListingFragment target, View source) {
    this.target = target;

    target.mRvAds = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvAds'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshAdItems, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind() {
    LineListingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAds = null;
    target.mRefreshLayout = null;
    target.progress = null;
  }
}

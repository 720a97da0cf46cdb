/*
 * Connects a PaymentsActivity to its layout. The one-argument constructor searches the window's
 * decor view, so setContentView must already have run. The two-argument form looks up each view by
 * id in the given source view and assigns it to the matching activity field. unbind clears those
 * fields and may be called only once.
 */
package tj.somon.somontj.ui.payment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.syverix.uneguimn.R;

public class PaymentsActivity_ViewBinding implements Unbinder {
  private PaymentsActivity target;

  public PaymentsActivity_ViewBinding(PaymentsActivity target) {
    // Searching the decor view finds views anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentsActivity_ViewBinding(PaymentsActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if its view is absent or has another type, so the layout must
    // contain all five ids.
    target.mRvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'mRvItems'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.facebook.ads.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'mPbLoading'", ProgressBar.class);
    target.mRefreshItems = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.refreshItems, "field 'mRefreshItems'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PaymentsActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvItems = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mPbLoading = null;
    target.mRefreshItems = null;
  }
}

/*
 * Binds the fragment's progress bar, bottom sheet and ads list from the inflated view, and clears
 * those fields again on unbind. The binder holds the target until unbind, and unbind may be called
 * only once.
 */
package tj.somon.somontj.ui.listing;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.R;

public class MapListingFragment_ViewBinding implements Unbinder {
  private MapListingFragment target;

  @UiThread
  public MapListingFragment_ViewBinding(MapListingFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the view is missing or has the wrong type; the field name
    // is given for the error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mBottomSheet = Utils.findRequiredView(source, tj.somon.somontj.R.id.nsvBottom, "field 'mBottomSheet'");
    target.mRvAds = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.rvMapAds, "field 'mRvAds'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapListingFragment target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mBottomSheet = null;
    target.mRvAds = null;
  }
}

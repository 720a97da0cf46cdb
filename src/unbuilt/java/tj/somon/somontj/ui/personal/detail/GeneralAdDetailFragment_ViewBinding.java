/*
 * Connects GeneralAdDetailFragment's view fields and its header click to a root view. The
 * constructor looks up each required view under source and assigns it to the fragment. unbind
 * clears those fields and the click listener, and a second unbind throws IllegalStateException.
 */
package tj.somon.somontj.ui.personal.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.R;

public class GeneralAdDetailFragment_ViewBinding implements Unbinder {
  private GeneralAdDetailFragment target;

  private View pnlTopView;

  @UiThread
  public GeneralAdDetailFragment_ViewBinding(GeneralAdDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and names the field
    // in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.tvToolbarTitle, "field 'mTvToolbarTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.syverix.uneguimn.R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    View view = Utils.findRequiredView(source, tj.somon.somontj.R.id.pnlTop, "field 'mPnlTop' and method 'onAdvertPanelClicked'");
    target.mPnlTop = Utils.castView(view, tj.somon.somontj.R.id.pnlTop, "field 'mPnlTop'", LinearLayout.class);
    // Kept so unbind can remove the listener; taps on the panel call onAdvertPanelClicked, with
    // rapid repeated taps filtered out.
    pnlTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAdvertPanelClicked();
      }
    });
    target.mIvPhoto = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.ivPhoto, "field 'mIvPhoto'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.syverix.uneguimn.R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.loader = Utils.findRequiredView(source, com.syverix.uneguimn.R.id.loader, "field 'loader'");
  }

  @Override
  public void unbind() {
    GeneralAdDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.mToolbar = null;
    target.mTvToolbarTitle = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mPnlTop = null;
    target.mIvPhoto = null;
    target.mProgressBar = null;
    target.loader = null;

    pnlTopView.setOnClickListener(null);
    pnlTopView = null;
  }
}

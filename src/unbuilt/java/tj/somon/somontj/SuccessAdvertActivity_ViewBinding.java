/*
 * Ties SuccessAdvertActivity's view fields and click handlers to its layout. The constructor looks
 * up each view by id and checks its type, and the descriptive strings name the field and method
 * for the failure message. The four clickable views are also kept here, so unbind() can detach
 * their listeners after clearing every bound field. unbind() can succeed only once per binding.
 */
package tj.somon.somontj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SuccessAdvertActivity_ViewBinding implements Unbinder {
  private SuccessAdvertActivity target;

  private View viewPnlPaidTop;

  private View viewPnlFree;

  private View viewBtnPublish;

  private View viewBtnRetry;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView.
   */
  public SuccessAdvertActivity_ViewBinding(SuccessAdvertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuccessAdvertActivity_ViewBinding(final SuccessAdvertActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, com.facebook.ads.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTopPrice = Utils.findRequiredViewAsType(source, R.id.tvTopPrice, "field 'mTvTopPrice'", TextView.class);
    target.mCbTop = Utils.findRequiredViewAsType(source, R.id.cbTop, "field 'mCbTop'", RadioButton.class);
    target.mTvRubric = Utils.findRequiredViewAsType(source, R.id.tvRubric, "field 'mTvRubric'", TextView.class);
    target.mTvTopDays = Utils.findRequiredViewAsType(source, R.id.tvTopDays, "field 'mTvTopDays'", TextView.class);
    target.mCbSkip = Utils.findRequiredViewAsType(source, R.id.cbSkip, "field 'mCbSkip'", RadioButton.class);
    target.mTvTopPriceFree = Utils.findRequiredViewAsType(source, R.id.tvTopPriceFree, "field 'mTvTopPriceFree'", TextView.class);
    // The view is found first and cast separately because the same view instance also receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.pnlPaidTop, "field 'mPnlPaidTop' and method 'onViewClicked'");
    target.mPnlPaidTop = Utils.castView(view, R.id.pnlPaidTop, "field 'mPnlPaidTop'", ViewGroup.class);
    viewPnlPaidTop = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view through so onViewClicked can switch on its id for both panels.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pnlFree, "field 'mPnlFree' and method 'onViewClicked'");
    target.mPnlFree = Utils.castView(view, R.id.pnlFree, "field 'mPnlFree'", ViewGroup.class);
    viewPnlFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'mIvTop'", ImageView.class);
    target.mTvPlaceTop = Utils.findRequiredViewAsType(source, R.id.tvPlaceTop, "field 'mTvPlaceTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPublish, "field 'mBtnPublish' and method 'onPublish'");
    target.mBtnPublish = Utils.castView(view, R.id.btnPublish, "field 'mBtnPublish'", Button.class);
    viewBtnPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPublish();
      }
    });
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'mTvToolbarTitle'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tvSecond, "field 'mTvSecond'", TextView.class);
    target.mPnlTopDescription = Utils.findRequiredView(source, R.id.pnlTopDescription, "field 'mPnlTopDescription'");
    target.mProgressView = Utils.findRequiredView(source, com.syverix.uneguimn.R.id.progress, "field 'mProgressView'");
    // These ids come from a different R class than most ids in this binding.
    view = Utils.findRequiredView(source, com.syverix.uneguimn.R.id.btnRetry, "field 'mBtnRetry' and method 'onRetry'");
    target.mBtnRetry = Utils.castView(view, com.syverix.uneguimn.R.id.btnRetry, "field 'mBtnRetry'", Button.class);
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRetry();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target up front makes a second unbind() call throw instead of touching the
    // nulled fields again.
    SuccessAdvertActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling each field drops the activity's references to the view tree.
    target.mToolbar = null;
    target.mTvTopPrice = null;
    target.mCbTop = null;
    target.mTvRubric = null;
    target.mTvTopDays = null;
    target.mCbSkip = null;
    target.mTvTopPriceFree = null;
    target.mPnlPaidTop = null;
    target.mPnlFree = null;
    target.mIvTop = null;
    target.mTvPlaceTop = null;
    target.mBtnPublish = null;
    target.mTvToolbarTitle = null;
    target.mTvSecond = null;
    target.mPnlTopDescription = null;
    target.mProgressView = null;
    target.mBtnRetry = null;

    // Removing the listeners matters because each anonymous listener captures the activity, which
    // would otherwise stay reachable through the views.
    viewPnlPaidTop.setOnClickListener(null);
    viewPnlPaidTop = null;
    viewPnlFree.setOnClickListener(null);
    viewPnlFree = null;
    viewBtnPublish.setOnClickListener(null);
    viewBtnPublish = null;
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}

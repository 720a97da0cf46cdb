/*
 * Connects the views of PaidRiseAdvertActivity's layout to its fields, wires two buttons to its
 * methods, and undoes all of this on unbind. The constructor looks up each view by id under a
 * source view and fails at once if a required view is missing or has the wrong type. The pay and
 * finish buttons get debounced click listeners that call buyRiseAdvert and onClose. The binding
 * keeps the target and both clickable views so that unbind can clear the fields and detach the
 * listeners. unbind may run only once; a second call throws.
 */
package tj.somon.somontj;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaidRiseAdvertActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are cleared.
   */
  private PaidRiseAdvertActivity target;

  /**
   * Kept only so unbind can remove the pay button's listener; view7f0900cd plays the same role for
   * the finish button.
   */
  private View view7f0900d5;

  private View view7f0900cd;

  /**
   * Uses the activity's window decor view as the root, so the content view must already be set or
   * every required lookup fails.
   */
  public PaidRiseAdvertActivity_ViewBinding(PaidRiseAdvertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaidRiseAdvertActivity_ViewBinding(final PaidRiseAdvertActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an IllegalStateException that carries the quoted field
    // description when the id is absent or the view cannot be cast.
    target.mTvRiseInterval = Utils.findRequiredViewAsType(source, R.id.tvRiseInterval, "field 'mTvRiseInterval'", TextView.class);
    target.mTvRiseDate = Utils.findRequiredViewAsType(source, R.id.tvRiseDate, "field 'mTvRiseDate'", TextView.class);
    // The pay button needs both a field and a listener, so it is found untyped, then cast, and the
    // raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay' and method 'buyRiseAdvert'");
    target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", Button.class);
    view7f0900d5 = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // start buyRiseAdvert twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyRiseAdvert();
      }
    });
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'mTvBalance'", TextView.class);
    target.mTvToPay = Utils.findRequiredViewAsType(source, R.id.tvToPay, "field 'mTvToPay'", TextView.class);
    target.mTvServiceAdded = Utils.findRequiredViewAsType(source, R.id.tvServiceAdded, "field 'mTvServiceAdded'", TextView.class);
    target.mPnlPrice = Utils.findRequiredViewAsType(source, R.id.pnlPrice, "field 'mPnlPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnFinish, "field 'mBtnFinish' and method 'onClose'");
    target.mBtnFinish = Utils.castView(view, R.id.btnFinish, "field 'mBtnFinish'", Button.class);
    view7f0900cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'mTvText'", TextView.class);
    target.mBtnAddBalance = Utils.findRequiredViewAsType(source, R.id.btnAddBalance, "field 'mBtnAddBalance'", Button.class);
    target.mTvToPayTitle = Utils.findRequiredViewAsType(source, R.id.tvToPayTitle, "field 'mTvToPayTitle'", TextView.class);
    target.mPnlTopLayout = Utils.findRequiredViewAsType(source, R.id.pnlTopLayout, "field 'mPnlTopLayout'", LinearLayout.class);
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'mIvBackground'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // loader is bound as a plain View with no cast, so any view type under that id is accepted.
    target.loader = Utils.findRequiredView(source, R.id.loader, "field 'loader'");
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'mTvToolbarTitle'", TextView.class);
    target.mTvToolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarSubTitle, "field 'mTvToolbarSubTitle'", TextView.class);
    target.mTvIncludedTax = Utils.findRequiredViewAsType(source, R.id.tvIncludedTax, "field 'mTvIncludedTax'", TextView.class);
  }

  @Override
  public void unbind() {
    PaidRiseAdvertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above instead of nulling the
    // fields again.
    this.target = null;

    target.mTvRiseInterval = null;
    target.mTvRiseDate = null;
    target.mBtnPay = null;
    target.mTvBalance = null;
    target.mTvToPay = null;
    target.mTvServiceAdded = null;
    target.mPnlPrice = null;
    target.mBtnFinish = null;
    target.mToolbar = null;
    target.mTvText = null;
    target.mBtnAddBalance = null;
    target.mTvToPayTitle = null;
    target.mPnlTopLayout = null;
    target.mIvBackground = null;
    target.mProgressBar = null;
    target.loader = null;
    target.mTvToolbarTitle = null;
    target.mTvToolbarSubTitle = null;
    target.mTvIncludedTax = null;

    // Detaching the listeners stops the buttons from keeping references to the anonymous listeners
    // that hold target. Without this, a late click would call buyRiseAdvert or onClose on an
    // activity whose view fields are already null.
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
  }
}

/*
 * Connects PaidTopActivity's view fields to the views in its layout and routes pay button clicks
 * to onPayClick. The constructor finds each id under the given root and casts it to the field's
 * type; a missing view or a wrong type fails at bind time with a message naming the field. The pay
 * button view is kept so unbind can detach its listener; unbind then nulls every bound field, and
 * a second call throws IllegalStateException.
 */
package tj.somon.somontj;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaidTopActivity_ViewBinding implements Unbinder {
  private PaidTopActivity target;

  /**
   * Kept only so unbind can remove the pay button's click listener.
   */
  private View view7f0900d5;

  @UiThread
  public PaidTopActivity_ViewBinding(PaidTopActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaidTopActivity_ViewBinding(final PaidTopActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay' and method 'onPayClick'");
    target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", Button.class);
    view7f0900d5 = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a fast
    // double tap does not start onPayClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    target.mBtnIncreaseBalance = Utils.findRequiredViewAsType(source, R.id.btnIncreaseBalance, "field 'mBtnIncreaseBalance'", Button.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarSubTitle, "field 'mSubTitle'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'mTvBalance'", TextView.class);
    target.mTvToPay = Utils.findRequiredViewAsType(source, R.id.tvToPay, "field 'mTvToPay'", TextView.class);
    target.mTvToPayTitle = Utils.findRequiredViewAsType(source, R.id.tvToPayTitle, "field 'mTvToPayTitle'", TextView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'mTvError'", TextView.class);
    target.mPnlPrice = Utils.findRequiredViewAsType(source, R.id.pnlPrice, "field 'mPnlPrice'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tvCategoryTitle, "field 'mTvCategoryTitle'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'mTvCategory'", TextView.class);
    target.mPnlTopLayout = Utils.findRequiredViewAsType(source, R.id.pnlTopLayout, "field 'mPnlTopLayout'", LinearLayout.class);
    target.mRvTariffs = Utils.findRequiredViewAsType(source, R.id.rvTariffs, "field 'mRvTariffs'", RecyclerView.class);
    target.mPnlTopBalance = Utils.findRequiredViewAsType(source, R.id.pnlTopBalance, "field 'mPnlTopBalance'", LinearLayout.class);
    // The loader is bound as a plain View, so no cast or type check is needed.
    target.mLoader = Utils.findRequiredView(source, R.id.loader, "field 'mLoader'");
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'mTvToolbarTitle'", TextView.class);
    target.mPnlBalance = Utils.findRequiredViewAsType(source, R.id.pnlBalance, "field 'mPnlBalance'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaidTopActivity target = this.target;
    // Clearing target first turns any later call into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnPay = null;
    target.mBtnIncreaseBalance = null;
    target.mSubTitle = null;
    target.mTvBalance = null;
    target.mTvToPay = null;
    target.mTvToPayTitle = null;
    target.mTvError = null;
    target.mPnlPrice = null;
    target.mToolbar = null;
    target.mTvCategoryTitle = null;
    target.mTvCategory = null;
    target.mPnlTopLayout = null;
    target.mRvTariffs = null;
    target.mPnlTopBalance = null;
    target.mLoader = null;
    target.mTvToolbarTitle = null;
    target.mPnlBalance = null;

    // Detaches the listener so the button no longer holds a reference back to the activity through
    // onPayClick.
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
  }
}

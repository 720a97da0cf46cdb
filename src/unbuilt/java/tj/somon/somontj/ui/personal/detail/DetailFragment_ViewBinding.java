/*
 * Connects a DetailFragment to its inflated layout. The constructor looks up each bound view by
 * id, stores it in the fragment's package-private field and sets a click listener on pnlStatus
 * that calls showHistory. Lookups go through the required-view helpers, which throw when an id is
 * absent or, for typed fields, when the view has another type. unbind reverses all of this by
 * nulling every field and removing the listener, and it can succeed only once per binding.
 */
package tj.somon.somontj.ui.personal.detail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  /**
   * Holds pnlStatus so unbind can remove its listener, since the fragment has no field for that
   * view.
   */
  private View view7f09031f;

  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    this.target = target;

    target.mTvStatusDate = Utils.findRequiredViewAsType(source, R.id.tvStatusDate, "field 'mTvStatusDate'", TextView.class);
    target.mTvStatusAdditional = Utils.findRequiredViewAsType(source, R.id.tvStatusAdditional, "field 'mTvStatusAdditional'", TextView.class);
    target.mBtnTop = Utils.findRequiredViewAsType(source, R.id.btnTop, "field 'mBtnTop'", Button.class);
    target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'mBtnRefresh'", Button.class);
    target.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'mBtnEdit'", Button.class);
    target.mBtnView = Utils.findRequiredViewAsType(source, R.id.btnView, "field 'mBtnView'", Button.class);
    target.mBtnHide = Utils.findRequiredViewAsType(source, R.id.btnHide, "field 'mBtnHide'", Button.class);
    target.mTvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'mTvDateTime'", TextView.class);
    target.mTvAdNumber = Utils.findRequiredViewAsType(source, R.id.tvAdNumber, "field 'mTvAdNumber'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'mTvCategory'", TextView.class);
    target.mTvViews = Utils.findRequiredViewAsType(source, R.id.tvViews, "field 'mTvViews'", TextView.class);
    target.mTvViewsPhone = Utils.findRequiredViewAsType(source, R.id.tvViewsPhone, "field 'mTvViewsPhone'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'mTvEmail'", TextView.class);
    target.mPnlInfo = Utils.findRequiredViewAsType(source, R.id.pnlInfo, "field 'mPnlInfo'", LinearLayout.class);
    target.mBtnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'mBtnPay'", Button.class);
    target.mBtnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'mBtnPublish'", Button.class);
    target.mBtnPostponedDelete = Utils.findRequiredViewAsType(source, R.id.btnPostponedDelete, "field 'mBtnPostponedDelete'", Button.class);
    target.mBtnRestore = Utils.findRequiredViewAsType(source, R.id.btnRestore, "field 'mBtnRestore'", Button.class);
    // pnlContent is stored as a plain View, so no type check applies to it.
    target.pnlContent = Utils.findRequiredView(source, R.id.pnlContent, "field 'pnlContent'");
    view7f09031f = Utils.findRequiredView(source, R.id.pnlStatus, "method 'showHistory'");
    // Butterknife's debouncing listener drops further clicks that arrive in quick succession, so
    // repeated taps do not open the history several times.
    view7f09031f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistory();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of nulling the fragment's fields
    // again.
    DetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatusDate = null;
    target.mTvStatusAdditional = null;
    target.mBtnTop = null;
    target.mBtnRefresh = null;
    target.mBtnEdit = null;
    target.mBtnView = null;
    target.mBtnHide = null;
    target.mTvDateTime = null;
    target.mTvAdNumber = null;
    target.mTvCategory = null;
    target.mTvViews = null;
    target.mTvViewsPhone = null;
    target.mTvPhone = null;
    target.mTvEmail = null;
    target.mPnlInfo = null;
    target.mBtnPay = null;
    target.mBtnPublish = null;
    target.mBtnPostponedDelete = null;
    target.mBtnRestore = null;
    target.pnlContent = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    view7f09031f.setOnClickListener(null);
    view7f09031f = null;
  }
}

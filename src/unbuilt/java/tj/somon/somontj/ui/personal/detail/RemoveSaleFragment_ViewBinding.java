/*
 * Binds RemoveSaleFragment's text field and two labels, and routes btnConfirm clicks to onSend
 * through a debouncing listener. unbind clears them once.
 */
package tj.somon.somontj.ui.personal.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class RemoveSaleFragment_ViewBinding implements Unbinder {
  private RemoveSaleFragment target;

  private View confirmView;

  public RemoveSaleFragment_ViewBinding(RemoveSaleFragment target, View source) {
    this.target = target;

    target.mSaleHistory = Utils.findRequiredViewAsType(source, R.id.etSaleHistory, "field 'mSaleHistory'", EditText.class);
    target.mSaleTitle = Utils.findRequiredViewAsType(source, R.id.tvSaleTitle, "field 'mSaleTitle'", TextView.class);
    target.mTvSaleInfo = Utils.findRequiredViewAsType(source, R.id.tvSaleInfo, "field 'mTvSaleInfo'", TextView.class);

    View view;
    // The confirm button has no field on the fragment, so confirmView is the only reference kept.
    // unbind uses it to remove the listener.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onSend'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
  }

  @Override
  public void unbind() {
    RemoveSaleFragment target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaleHistory = null;
    target.mSaleTitle = null;
    target.mTvSaleInfo = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}

/*
 * Connects a PaymentItem.ViewHolder to its row layout. The constructor looks up each view by id in
 * the source view and assigns it to the holder field of the same name, and unbind later sets all
 * those fields to null. unbind may be called only once per binding.
 */
package tj.somon.somontj.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class PaymentItem$ViewHolder_ViewBinding implements Unbinder {
  private PaymentItem.ViewHolder target;

  public PaymentItem$ViewHolder_ViewBinding(PaymentItem.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the description string names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAdId = Utils.findRequiredViewAsType(source, R.id.tvAdId, "field 'tvAdId'", TextView.class);
    target.tvPaySystem = Utils.findRequiredViewAsType(source, R.id.tvPaySystem, "field 'tvPaySystem'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    PaymentItem.ViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAdId = null;
    target.tvPaySystem = null;
    target.tvDate = null;
    target.tvSum = null;
    target.tvStatus = null;
    target.btnCancel = null;
  }
}

/*
 * Fills RemoveAccountActivity's six view fields from a view hierarchy and routes confirm-button
 * clicks to onConfirmClicked. unbind clears the fields and the listener and may run only once.
 */
package tj.somon.somontj.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.R;
import com.google.android.material.textfield.TextInputLayout;

import tj.somon.somontj.view.PrefixEditText;

public class RemoveAccountActivity_ViewBinding implements Unbinder {
  private RemoveAccountActivity target;

  private View confirmView;

  /**
   * Uses the window's decor view as root, so it must be called after setContentView. Before that,
   * the required lookups find nothing and throw.
   */
  public RemoveAccountActivity_ViewBinding(RemoveAccountActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public RemoveAccountActivity_ViewBinding(RemoveAccountActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.tvDescription, "field 'mTvDescription'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, com.syverix.uneguimn.R.id.phone, "field 'mPhone'", PrefixEditText.class);
    target.mSpPhonePrefix = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.spPhonePrefix, "field 'mSpPhonePrefix'", Spinner.class);

    View view;
    // The confirm button is both stored in mBtnConfirm and kept in confirmView, so its listener
    // can still be removed after the activity's field is nulled.
    view = Utils.findRequiredView(source, tj.somon.somontj.R.id.btnConfirm, "field 'mBtnConfirm' and method 'onConfirmClicked'");
    target.mBtnConfirm = Utils.castView(view, tj.somon.somontj.R.id.btnConfirm, "field 'mBtnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.phoneLayout, "field 'mPhoneLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    RemoveAccountActivity target = this.target;
    // Guards against a second unbind, as target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvDescription = null;
    target.mPhone = null;
    target.mSpPhonePrefix = null;
    target.mBtnConfirm = null;
    target.mPhoneLayout = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}

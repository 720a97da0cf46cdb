/*
 * Binds the payment-code layout's views to typed fields: app bar, toolbar, scroll container, code
 * entry field, action button and three text views. Either inflate overload builds the layout and
 * hands its root to bind. bind looks up each view by id in a fixed order and stops at the first
 * one that is absent. An instance exists only when every view was found, and its final fields keep
 * it tied to that one view tree.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import tj.somon.somontj.R;
import tj.somon.somontj.view.text.PhoneCodeEditText;

public final class FragmentPaymentCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnNextAction;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final PhoneCodeEditText setCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvReSendCode;

  @NonNull
  public final TextView tvTitle;

  private FragmentPaymentCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnNextAction,
      @NonNull NestedScrollView scroll, @NonNull PhoneCodeEditText setCode,
      @NonNull Toolbar toolbar, @NonNull TextView tvDescription, @NonNull TextView tvReSendCode,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnNextAction = btnNextAction;
    this.scroll = scroll;
    this.setCode = setCode;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvReSendCode = tvReSendCode;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same object that bind received, so attaching it places the whole layout, with all
   * the views held in the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand, so bind always receives the layout's own top view rather
    // than the parent. A given parent still supplies layout parameters, and it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnNextAction;
      Button btnNextAction = rootView.findViewById(R.id.btnNextAction);
      if (btnNextAction == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = rootView.findViewById(R.id.scroll);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.set_code;
      PhoneCodeEditText setCode = rootView.findViewById(R.id.set_code);
      if (setCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(R.id.tv_description);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_re_send_code;
      TextView tvReSendCode = rootView.findViewById(R.id.tv_re_send_code);
      if (tvReSendCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root of another type fails here with
      // a ClassCastException rather than a missing-view error.
      return new FragmentPaymentCodeBinding((ConstraintLayout) rootView, appBarLayout,
          btnNextAction, scroll, setCode, toolbar, tvDescription, tvReSendCode, tvTitle);
    }
    // Example: if set_code is the first absent view, id still holds R.id.set_code and the message
    // ends with a name such as "tj.somon.somontj:id/set_code".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

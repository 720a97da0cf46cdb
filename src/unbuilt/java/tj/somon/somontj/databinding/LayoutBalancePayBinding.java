/*
 * Holds typed references to the views of the layout_balance_pay layout, a LinearLayout root with
 * three TextViews. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * each required child by id, casts it, and throws a NullPointerException naming the first id it
 * cannot find. The root is stored twice, as rootView and as pnlPrice.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class LayoutBalancePayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pnlPrice;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvToPay;

  @NonNull
  public final TextView tvToPayTitle;

  private LayoutBalancePayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pnlPrice,
      @NonNull TextView tvBalance, @NonNull TextView tvToPay, @NonNull TextView tvToPayTitle) {
    this.rootView = rootView;
    this.pnlPrice = pnlPrice;
    this.tvBalance = tvBalance;
    this.tvToPay = tvToPay;
    this.tvToPayTitle = tvToPayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBalancePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBalancePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent, while attaching is left to the step below. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_balance_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBalancePayBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      // No lookup here: pnlPrice is the root view cast to LinearLayout, so a root of another type
      // throws ClassCastException.
      LinearLayout pnlPrice = (LinearLayout) rootView;

      id = com.syverix.uneguimn.R.id.tvBalance;
      TextView tvBalance = (TextView) rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvToPay;
      TextView tvToPay = (TextView) rootView.findViewById(id);
      if (tvToPay == null) {
        break missingId;
      }

      id = R.id.tvToPayTitle;
      TextView tvToPayTitle = (TextView) rootView.findViewById(id);
      if (tvToPayTitle == null) {
        break missingId;
      }

      return new LayoutBalancePayBinding((LinearLayout) rootView, pnlPrice, tvBalance, tvToPay,
          tvToPayTitle);
    }
    // getResourceName gives a package:type/entry name, so a missing tvToPay yields a message
    // ending in "id/tvToPay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_balance_pay_left layout, a LinearLayout root with a nested pnlBalance panel and
 * three TextViews. Inflation builds the tree and hands it to bind. bind resolves each child by id
 * in field order and stops at the first one that is absent, throwing a NullPointerException that
 * names it. The root view is reused as pnlPrice rather than looked up.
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

public final class LayoutBalancePayLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pnlBalance;

  @NonNull
  public final LinearLayout pnlPrice;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvToPay;

  @NonNull
  public final TextView tvToPayTitle;

  private LayoutBalancePayLeftBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pnlBalance, @NonNull LinearLayout pnlPrice, @NonNull TextView tvBalance,
      @NonNull TextView tvToPay, @NonNull TextView tvToPayTitle) {
    this.rootView = rootView;
    this.pnlBalance = pnlBalance;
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
  public static LayoutBalancePayLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBalancePayLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true and is then added with
    // addView, which needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.layout_balance_pay_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBalancePayLeftBinding bind(@NonNull View rootView) {
    // Set before each findViewById so that, after a break out of the labelled block, it holds the
    // id that returned null.
    int id;
    missingId: {
      // findViewById checks the view itself and then searches every descendant, so pnlBalance may
      // sit at any depth in the tree.
      id = R.id.pnlBalance;
      LinearLayout pnlBalance = (LinearLayout) rootView.findViewById(id);
      if (pnlBalance == null) {
        break missingId;
      }

      // pnlPrice is the root cast directly; if the root is not a LinearLayout this throws
      // ClassCastException before the later lookups run.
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

      return new LayoutBalancePayLeftBinding((LinearLayout) rootView, pnlBalance, pnlPrice,
          tvBalance, tvToPay, tvToPayTitle);
    }
    // Reached only through a break. The resource name, for example one ending in id/pnlBalance,
    // points the failure to the exact view in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

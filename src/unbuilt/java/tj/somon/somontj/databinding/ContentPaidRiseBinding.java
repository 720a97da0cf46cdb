/*
 * Inflates or wraps the content_paid_rise layout, whose root must be a RelativeLayout, and exposes
 * thirteen of its child views as public final fields. Both inflate overloads end in bind, the one
 * place where views are looked up and checked. bind can also be called on a tree inflated
 * elsewhere. An instance exists only after every listed view was found, so no field is ever null.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class ContentPaidRiseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddBalance;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RelativeLayout loader;

  @NonNull
  public final LinearLayout pnlTopLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView riseDateDash;

  @NonNull
  public final TextView tvIncludedTax;

  @NonNull
  public final TextView tvRiseDate;

  @NonNull
  public final TextView tvRiseInterval;

  @NonNull
  public final TextView tvServiceAdded;

  @NonNull
  public final TextView tvText;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup has succeeded.
   */
  private ContentPaidRiseBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAddBalance,
      @NonNull Button btnFinish, @NonNull Button btnPay, @NonNull ImageView ivBackground,
      @NonNull RelativeLayout loader, @NonNull LinearLayout pnlTopLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView riseDateDash,
      @NonNull TextView tvIncludedTax, @NonNull TextView tvRiseDate, @NonNull TextView tvRiseInterval,
      @NonNull TextView tvServiceAdded, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btnAddBalance = btnAddBalance;
    this.btnFinish = btnFinish;
    this.btnPay = btnPay;
    this.ivBackground = ivBackground;
    this.loader = loader;
    this.pnlTopLayout = pnlTopLayout;
    this.progressBar = progressBar;
    this.riseDateDash = riseDateDash;
    this.tvIncludedTax = tvIncludedTax;
    this.tvRiseDate = tvRiseDate;
    this.tvRiseInterval = tvRiseInterval;
    this.tvServiceAdded = tvServiceAdded;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPaidRiseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have nothing to resolve against, and the view
    // stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPaidRiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root and never the
    // parent, and bind gets the tree it expects. A non-null parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.content_paid_rise, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPaidRiseBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it still names the view that was not found.
    int id;
    // A failed lookup breaks out of this block and skips the return. Lookups run in field order
    // and stop at the first gap. For example, if btnAddBalance is found but btnFinish is not, id
    // equals R.id.btnFinish on leaving the block, and later views are never searched.
    missingId: {
      id = R.id.btnAddBalance;
      // findViewById searches rootView and all its descendants. If a view has this id but another
      // class, the cast throws ClassCastException before the null check is reached.
      Button btnAddBalance = (Button) rootView.findViewById(id);
      if (btnAddBalance == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      Button btnFinish = (Button) rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = (Button) rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = (ImageView) rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.loader;
      RelativeLayout loader = (RelativeLayout) rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.pnlTopLayout;
      LinearLayout pnlTopLayout = (LinearLayout) rootView.findViewById(id);
      if (pnlTopLayout == null) {
        break missingId;
      }

      id = com.facebook.ads.R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rise_date_dash;
      TextView riseDateDash = (TextView) rootView.findViewById(id);
      if (riseDateDash == null) {
        break missingId;
      }

      id = R.id.tvIncludedTax;
      TextView tvIncludedTax = (TextView) rootView.findViewById(id);
      if (tvIncludedTax == null) {
        break missingId;
      }

      id = R.id.tvRiseDate;
      TextView tvRiseDate = (TextView) rootView.findViewById(id);
      if (tvRiseDate == null) {
        break missingId;
      }

      id = R.id.tvRiseInterval;
      TextView tvRiseInterval = (TextView) rootView.findViewById(id);
      if (tvRiseInterval == null) {
        break missingId;
      }

      id = R.id.tvServiceAdded;
      TextView tvServiceAdded = (TextView) rootView.findViewById(id);
      if (tvServiceAdded == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // Casting the root means a tree whose root is not a RelativeLayout throws
      // ClassCastException, even when all children exist.
      return new ContentPaidRiseBinding((RelativeLayout) rootView, btnAddBalance, btnFinish, btnPay,
          ivBackground, loader, pnlTopLayout, progressBar, riseDateDash, tvIncludedTax, tvRiseDate,
          tvRiseInterval, tvServiceAdded, tvText);
    }
    // Converts the integer id to its full package:type/entry name, so the message ends in
    // something like id/btnFinish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

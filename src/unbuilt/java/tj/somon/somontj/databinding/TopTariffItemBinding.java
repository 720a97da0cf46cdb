/*
 * Holds typed references to the views of the top_tariff_item layout: a FrameLayout holding a radio
 * button, a linear panel and two text views. The inflate overloads inflate that layout without
 * attaching it, optionally add the root to a parent, and delegate to bind. bind looks up the four
 * children by id in field order. It returns a holder only when all four are present, and otherwise
 * throws with the name of the first one missing.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class TopTariffItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton cbTariff;

  @NonNull
  public final LinearLayout pnlFree;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTariff;

  private TopTariffItemBinding(@NonNull FrameLayout rootView, @NonNull RadioButton cbTariff,
      @NonNull LinearLayout pnlFree, @NonNull TextView tvPrice, @NonNull TextView tvTariff) {
    this.rootView = rootView;
    this.cbTariff = cbTariff;
    this.pnlFree = pnlFree;
    this.tvPrice = tvPrice;
    this.tvTariff = tvTariff;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopTariffItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopTariffItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root rather than the parent, which is
    // what bind expects. The parent is still used for layout params.
    View root = inflater.inflate(R.layout.top_tariff_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopTariffItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if cbTariff and pnlFree are found but tvPrice is not, the break leaves id equal
    // to the tvPrice id, and tvTariff is never searched.
    missingId: {
      id = R.id.cbTariff;
      RadioButton cbTariff = (RadioButton) rootView.findViewById(id);
      if (cbTariff == null) {
        break missingId;
      }

      id = R.id.pnlFree;
      LinearLayout pnlFree = (LinearLayout) rootView.findViewById(id);
      if (pnlFree == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTariff;
      TextView tvTariff = (TextView) rootView.findViewById(id);
      if (tvTariff == null) {
        break missingId;
      }

      return new TopTariffItemBinding((FrameLayout) rootView, cbTariff, pnlFree, tvPrice, tvTariff);
    }
    // Reached only through a break. The resource name of the stored id makes the exception message
    // identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

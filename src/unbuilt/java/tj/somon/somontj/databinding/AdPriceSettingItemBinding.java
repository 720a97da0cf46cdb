/*
 * Binds the ad_price_setting_item layout, a ConstraintLayout row with a divider, a switch and a
 * label, to typed fields. inflate builds the row and delegates to bind, which checks the divider,
 * switch and label by id and throws on the first one absent.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class AdPriceSettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SwitchCompat swChecker;

  @NonNull
  public final TextView tvLabel;

  private AdPriceSettingItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ConstraintLayout root, @NonNull SwitchCompat swChecker, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.root = root;
    this.swChecker = swChecker;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdPriceSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdPriceSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_price_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdPriceSettingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-id exception. Such a root is rejected only
      // after divider is found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = com.syverix.uneguimn.R.id.sw_checker;
      SwitchCompat swChecker = rootView.findViewById(id);
      if (swChecker == null) {
        break missingId;
      }

      // Reached only when divider and swChecker exist; a missing tv_label alone is reported with
      // the label's id.
      id = com.syverix.uneguimn.R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new AdPriceSettingItemBinding((ConstraintLayout) rootView, divider, root, swChecker,
          tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

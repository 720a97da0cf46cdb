/*
 * Binds the ad_list_selection_view layout, a ConstraintLayout with a recycler view and a header
 * text view, to typed fields. inflate builds the tree and delegates to bind, which checks
 * rvFeature first and then tvFeatureHeader.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class AdListSelectionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFeature;

  @NonNull
  public final TextView tvFeatureHeader;

  private AdListSelectionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFeature, @NonNull TextView tvFeatureHeader) {
    this.rootView = rootView;
    this.rvFeature = rvFeature;
    this.tvFeatureHeader = tvFeatureHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdListSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdListSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens only through the addView call below, when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ad_list_selection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdListSelectionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id is rv_feature while the field is rvFeature; the lookup uses the layout's
      // name.
      id = R.id.rv_feature;
      RecyclerView rvFeature = rootView.findViewById(id);
      if (rvFeature == null) {
        break missingId;
      }

      id = R.id.tvFeatureHeader;
      TextView tvFeatureHeader = rootView.findViewById(id);
      if (tvFeatureHeader == null) {
        break missingId;
      }

      // Both children are non-null by this point. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new AdListSelectionViewBinding((ConstraintLayout) rootView, rvFeature,
          tvFeatureHeader);
    }
    // Reached only after a break, when id holds the id of whichever of the two lookups returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

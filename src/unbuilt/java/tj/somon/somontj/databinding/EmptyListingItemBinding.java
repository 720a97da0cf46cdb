/*
 * Binds the empty_listing_item layout. Its LinearLayout root also serves as the empty field,
 * alongside a clear-filters Button and an extra status TextView. inflate inflates the layout and
 * delegates to bind. bind finds the two children by id, throwing NullPointerException with the
 * first missing id's name, and reuses the root for empty.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class EmptyListingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearFilters;

  /**
   * The same object as the root. bind assigns it from rootView rather than looking it up by id.
   */
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView tvStatusAdditional;

  private EmptyListingItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearFilters,
      @NonNull LinearLayout empty, @NonNull TextView tvStatusAdditional) {
    this.rootView = rootView;
    this.btnClearFilters = btnClearFilters;
    this.empty = empty;
    this.tvStatusAdditional = tvStatusAdditional;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyListingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyListingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach left false, the inflater returns the layout root for bind. If attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.empty_listing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyListingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is read from an R class in another package than the imported R. It is stored in id
      // first so a failed lookup can be reported by name.
      id = com.syverix.uneguimn.R.id.btnClearFilters;
      Button btnClearFilters = rootView.findViewById(id);
      if (btnClearFilters == null) {
        break missingId;
      }

      // The root is cast directly and cannot break out of the block. A root that is not a
      // LinearLayout throws ClassCastException here, before tvStatusAdditional is looked up.
      LinearLayout empty = (LinearLayout) rootView;

      id = R.id.tvStatusAdditional;
      TextView tvStatusAdditional = rootView.findViewById(id);
      if (tvStatusAdditional == null) {
        break missingId;
      }

      // rootView and empty are the same view passed twice, so getRoot() == empty holds for every
      // instance.
      return new EmptyListingItemBinding((LinearLayout) rootView, btnClearFilters, empty,
          tvStatusAdditional);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

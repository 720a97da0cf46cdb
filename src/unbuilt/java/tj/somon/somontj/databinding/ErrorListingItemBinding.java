/*
 * Binds the error_listing_item layout. Its LinearLayout root doubles as the empty field, next to a
 * retry Button and an extra status TextView. inflate inflates the layout and calls bind. bind
 * looks up btnRetry and then tvStatusAdditional, throwing NullPointerException named after the
 * first one missing, and reuses the root for empty.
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

public final class ErrorListingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  /**
   * Not looked up by id. bind assigns the root view here, so this field and getRoot() are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView tvStatusAdditional;

  private ErrorListingItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
      @NonNull LinearLayout empty, @NonNull TextView tvStatusAdditional) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.empty = empty;
    this.tvStatusAdditional = tvStatusAdditional;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorListingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorListingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Leaving attach false makes the inflater return this layout's root rather than parent. If
    // attachToParent is true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.error_listing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorListingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from an R class in a different package than the imported R. It is kept in id
      // so a failed lookup can be reported by its resource name.
      id = com.syverix.uneguimn.R.id.btnRetry;
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      // A direct cast with no lookup, so it cannot break out of the block. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout empty = (LinearLayout) rootView;

      id = R.id.tvStatusAdditional;
      TextView tvStatusAdditional = rootView.findViewById(id);
      if (tvStatusAdditional == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. rootView and empty are passed as the same object.
      return new ErrorListingItemBinding((LinearLayout) rootView, btnRetry, empty,
          tvStatusAdditional);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ad_virtual_tour_view layout, whose ConstraintLayout root holds one required
 * StatelyEditText, etVirtualTourLink. inflate builds the tree and delegates to bind, which throws
 * a NullPointerException naming the id if that view is absent.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.text.StatelyEditText;

public final class AdVirtualTourViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child field; bind never constructs the object with it null.
   */
  @NonNull
  public final StatelyEditText etVirtualTourLink;

  private AdVirtualTourViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatelyEditText etVirtualTourLink) {
    this.rootView = rootView;
    this.etVirtualTourLink = etVirtualTourLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdVirtualTourViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdVirtualTourViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_virtual_tour_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdVirtualTourViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The id comes from a different package's R class than the one imported here; findViewById
      // only needs the integer to match the id used in the inflated layout.
      id = com.syverix.uneguimn.R.id.etVirtualTourLink;
      StatelyEditText etVirtualTourLink = rootView.findViewById(id);
      if (etVirtualTourLink == null) {
        break missingId;
      }

      // Also throws ClassCastException if the root is not a ConstraintLayout.
      return new AdVirtualTourViewBinding((ConstraintLayout) rootView, etVirtualTourLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

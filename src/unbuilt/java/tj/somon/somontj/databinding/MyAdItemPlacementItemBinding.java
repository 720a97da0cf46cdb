/*
 * Binds a placement row layout: a ConstraintLayout root with a position text and a position
 * description text. bind finds both texts by id below the given root and returns them with the
 * root. It throws a NullPointerException naming the first text it cannot find.
 */
package tj.somon.somontj.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverix.uneguimn.R;

public final class MyAdItemPlacementItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvPositionDescription;

  private MyAdItemPlacementItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPosition, @NonNull TextView tvPositionDescription) {
    this.rootView = rootView;
    this.tvPosition = tvPosition;
    this.tvPositionDescription = tvPositionDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAdItemPlacementItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id kept for the error message.
    int id;
    // The two lookups run in order, and the second is skipped entirely when the first fails.
    missingId: {
      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvPositionDescription;
      TextView tvPositionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionDescription == null) {
        break missingId;
      }

      return new MyAdItemPlacementItemBinding((ConstraintLayout) rootView, tvPosition,
          tvPositionDescription);
    }
    // A root that is not a ConstraintLayout does not reach this line; it fails at the cast in the
    // return with a ClassCastException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

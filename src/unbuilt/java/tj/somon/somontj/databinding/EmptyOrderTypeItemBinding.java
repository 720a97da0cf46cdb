/*
 * Binds the empty_order_type_item layout: a ConstraintLayout root with one required description
 * TextView. inflate inflates the layout and hands the root to bind, which finds textDescription or
 * throws NullPointerException with that id's resource name.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class EmptyOrderTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textDescription;

  private EmptyOrderTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textDescription) {
    this.rootView = rootView;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyOrderTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyOrderTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not letting the inflater attach keeps the returned view the ConstraintLayout root. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.empty_order_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is stored before the lookup so the error path can turn it into a resource name with
   * getResourceName. The search covers the whole subtree under rootView.
   */
  @NonNull
  public static EmptyOrderTypeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textDescription;
      TextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after the lookup succeeds. A root of another type
      // raises ClassCastException instead of the missing-view error.
      return new EmptyOrderTypeItemBinding((ConstraintLayout) rootView, textDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the single-text item_rubric layout, whose root is a FrameLayout. bind finds the one
 * TextView by id and either returns the binding or throws a NullPointerException naming that id.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class ItemRubricBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvRubric;

  private ItemRubricBinding(@NonNull FrameLayout rootView, @NonNull TextView tvRubric) {
    this.rootView = rootView;
    this.tvRubric = tvRubric;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRubricBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRubricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rubric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRubricBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is required, so any failure in this block reports tv_rubric.
      id = R.id.tv_rubric;
      TextView tvRubric = rootView.findViewById(id);
      if (tvRubric == null) {
        break missingId;
      }

      // Requires the inflated root to be a FrameLayout; the cast throws ClassCastException
      // otherwise.
      return new ItemRubricBinding((FrameLayout) rootView, tvRubric);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

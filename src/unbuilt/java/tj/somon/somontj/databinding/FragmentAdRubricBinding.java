/*
 * Binds one two-view layout, an ImageView and a RecyclerView under a ConstraintLayout root, to
 * final fields. inflate creates the tree detached, attaches it only on request, and passes it to
 * bind. bind fails with the name of the first missing id.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

@SuppressWarnings("all")
public final class FragmentAdRubricBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvRubrics;

  /**
   * Private: instances come only from bind, after both child views have been found.
   */
  private FragmentAdRubricBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvRubrics) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvRubrics = rvRubrics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdRubricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdRubricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, which bind must cast.
    // Attaching, if requested, is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ad_rubric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdRubricBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_rubrics;
      RecyclerView rvRubrics = (RecyclerView) rootView.findViewById(id);
      if (rvRubrics == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if the bound view is of
      // another type.
      return new FragmentAdRubricBinding((ConstraintLayout) rootView, ivClose, rvRubrics);
    }
    // id holds iv_close or rv_rubrics, whichever lookup failed first, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

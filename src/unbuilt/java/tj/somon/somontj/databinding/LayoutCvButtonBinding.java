/*
 * Binds layout_cv_button, a ConstraintLayout holding a Guideline, an ImageView and a TextView.
 * Inflation builds the tree and delegates to bind, which resolves the three children by id in
 * order and throws a NullPointerException naming the first absent one.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class LayoutCvButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivMessageCV;

  @NonNull
  public final TextView tvSendCV;

  private LayoutCvButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView ivMessageCV, @NonNull TextView tvSendCV) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivMessageCV = ivMessageCV;
    this.tvSendCV = tvSendCV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCvButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCvButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added only when asked, so parent can be null unless attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_cv_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCvButtonBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so it names the missing view after a break.
    int id;
    missingId: {
      // The Guideline must be present even though it only positions other views; without it bind
      // throws.
      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivMessageCV;
      ImageView ivMessageCV = (ImageView) rootView.findViewById(id);
      if (ivMessageCV == null) {
        break missingId;
      }

      id = R.id.tvSendCV;
      TextView tvSendCV = (TextView) rootView.findViewById(id);
      if (tvSendCV == null) {
        break missingId;
      }

      return new LayoutCvButtonBinding((ConstraintLayout) rootView, guideline, ivMessageCV,
          tvSendCV);
    }
    // If tvSendCV is absent, guideline and ivMessageCV are found first and the message ends in
    // id/tvSendCV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

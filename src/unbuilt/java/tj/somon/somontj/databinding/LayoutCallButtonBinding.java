/*
 * Binds layout_call_button, a ConstraintLayout holding a horizontal Guideline, an icon and two
 * TextViews. The inflate overloads create the tree and delegate to bind. bind resolves all four
 * children by id in field order and throws a NullPointerException naming the first one not found.
 * Only a fully resolved set produces a binding, and its getRoot returns the ConstraintLayout.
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

public final class LayoutCallButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineHor;

  @NonNull
  public final ImageView ivCallIcon;

  @NonNull
  public final TextView tvActionDesc;

  @NonNull
  public final TextView tvPhoneNumber;

  private LayoutCallButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineHor, @NonNull ImageView ivCallIcon,
      @NonNull TextView tvActionDesc, @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.guidelineHor = guidelineHor;
    this.ivCallIcon = ivCallIcon;
    this.tvActionDesc = tvActionDesc;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout_ attributes are not
    // turned into layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root rather than parent. Attaching is
    // done separately, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_call_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallButtonBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup out of the labelled block for the error message.
    int id;
    missingId: {
      // The Guideline is looked up like any other child, so removing it from the layout makes bind
      // throw even though it only positions other views.
      id = R.id.guidelineHor;
      Guideline guidelineHor = (Guideline) rootView.findViewById(id);
      if (guidelineHor == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.ivCallIcon;
      ImageView ivCallIcon = (ImageView) rootView.findViewById(id);
      if (ivCallIcon == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvActionDesc;
      TextView tvActionDesc = (TextView) rootView.findViewById(id);
      if (tvActionDesc == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvPhoneNumber;
      TextView tvPhoneNumber = (TextView) rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top element
      // is another type.
      return new LayoutCallButtonBinding((ConstraintLayout) rootView, guidelineHor, ivCallIcon,
          tvActionDesc, tvPhoneNumber);
    }
    // If tvActionDesc is missing, the block breaks with its id and the message ends in
    // id/tvActionDesc; tvPhoneNumber is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

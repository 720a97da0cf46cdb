/*
 * Binds layout_ad_detail_action, a ConstraintLayout holding an icon, two texts, a button and a
 * progress bar. bind takes the icon first, then records the root itself as the root field, then
 * looks up the rest by id. The first absent view ends the process with a NullPointerException
 * naming its id. Only a full set reaches the constructor.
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
import androidx.viewbinding.ViewBinding;

import android.widget.Button;
import android.widget.ProgressBar;
import tj.somon.somontj.R;

public final class LayoutAdDetailActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCallIcon;

  /**
   * The same object as rootView and getRoot. bind assigns it by cast rather than by lookup, so it
   * is never reported missing.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvActionDesc;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final Button buttonContent;

  @NonNull
  public final ProgressBar progress;

  private LayoutAdDetailActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCallIcon, @NonNull ConstraintLayout root,
      @NonNull TextView tvActionDesc, @NonNull TextView tvPhoneNumber,
      @NonNull Button buttonContent, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.ivCallIcon = ivCallIcon;
    this.root = root;
    this.tvActionDesc = tvActionDesc;
    this.tvPhoneNumber = tvPhoneNumber;
    this.buttonContent = buttonContent;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdDetailActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdDetailActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attaching depends only on attachToParent. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_ad_detail_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdDetailActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = com.syverix.uneguimn.R.id.ivCallIcon;
      ImageView ivCallIcon = rootView.findViewById(id);
      if (ivCallIcon == null) {
        break missingId;
      }

      // The cast runs between lookups. With a non-ConstraintLayout root, a missing ivCallIcon is
      // still reported first; otherwise the ClassCastException comes before any later check.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = com.syverix.uneguimn.R.id.tvActionDesc;
      TextView tvActionDesc = rootView.findViewById(id);
      if (tvActionDesc == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvPhoneNumber;
      TextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // buttonContent and progress are checked last, so a layout missing them and tvPhoneNumber
      // reports tvPhoneNumber.
      id = R.id.buttonContent;
      Button buttonContent = rootView.findViewById(id);
      if (buttonContent == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new LayoutAdDetailActionBinding((ConstraintLayout) rootView, ivCallIcon, root,
          tvActionDesc, tvPhoneNumber, buttonContent, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

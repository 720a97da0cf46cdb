/*
 * Binds the ad_title_desc_view layout to two StatelyEditText fields and two TextView fields, using
 * the same inflate-then-bind path as the other bindings. bind checks ad_desc, ad_title,
 * tvDescription and tv_title_label in that order and throws a NullPointerException naming the
 * first one missing.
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
import tj.somon.somontj.view.text.StatelyEditText;

public final class AdTitleDescViewBinding implements ViewBinding {
  /**
   * Root of the tree the four child fields were found in; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatelyEditText adDesc;

  @NonNull
  public final StatelyEditText adTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitleLabel;

  private AdTitleDescViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatelyEditText adDesc, @NonNull StatelyEditText adTitle,
      @NonNull TextView tvDescription, @NonNull TextView tvTitleLabel) {
    this.rootView = rootView;
    this.adDesc = adDesc;
    this.adTitle = adTitle;
    this.tvDescription = tvDescription;
    this.tvTitleLabel = tvTitleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdTitleDescViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdTitleDescViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; the inflater never adds the root to it
    // here.
    View root = inflater.inflate(R.layout.ad_title_desc_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdTitleDescViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Leaving this block by break skips the constructor call, so control falls through to the
    // error path with id set to the failed lookup.
    missingId: {
      id = R.id.ad_desc;
      StatelyEditText adDesc = rootView.findViewById(id);
      if (adDesc == null) {
        break missingId;
      }

      id = R.id.ad_title;
      StatelyEditText adTitle = rootView.findViewById(id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title_label;
      TextView tvTitleLabel = rootView.findViewById(id);
      if (tvTitleLabel == null) {
        break missingId;
      }

      return new AdTitleDescViewBinding((ConstraintLayout) rootView, adDesc, adTitle, tvDescription,
          tvTitleLabel);
    }
    // Converts the numeric id into its full resource name, of the form package:id/name, so the
    // message is readable; an id unknown to these resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ad_youtube_reference_view layout to two StatelyEditText fields under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up etItemLink first, then
 * etReferenceNumber. It builds the binding only when both exist and otherwise throws a
 * NullPointerException naming the first missing id.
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

public final class AdYoutubeReferenceViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatelyEditText etItemLink;

  @NonNull
  public final StatelyEditText etReferenceNumber;

  private AdYoutubeReferenceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatelyEditText etItemLink, @NonNull StatelyEditText etReferenceNumber) {
    this.rootView = rootView;
    this.etItemLink = etItemLink;
    this.etReferenceNumber = etReferenceNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdYoutubeReferenceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate; the root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdYoutubeReferenceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_youtube_reference_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdYoutubeReferenceViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Both ids here are read from another package's R class rather than the imported one, so a
      // lookup succeeds only if the inflated layout uses those same integer ids.
      id = com.syverix.uneguimn.R.id.etItemLink;
      StatelyEditText etItemLink = rootView.findViewById(id);
      if (etItemLink == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.etReferenceNumber;
      StatelyEditText etReferenceNumber = rootView.findViewById(id);
      if (etReferenceNumber == null) {
        break missingId;
      }

      return new AdYoutubeReferenceViewBinding((ConstraintLayout) rootView, etItemLink,
          etReferenceNumber);
    }
    // If etItemLink is missing, id still holds its value and etReferenceNumber is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

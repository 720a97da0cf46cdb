/*
 * Binds the views of the ad_edit_photo_component layout to typed fields so callers can reach them
 * without repeated lookups. Either inflate overload builds the layout and hands its root to bind.
 * bind finds each required child by id and fails fast if one is absent. The resulting object only
 * holds references and keeps no other state.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.util.AddPhotoView;

public final class AdEditPhotoComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills this field by casting the root itself, not by looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AddPhotoView viewAddPhoto;

  private AdEditPhotoComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull RecyclerView rvPhotos,
      @NonNull Guideline topGuideline, @NonNull TextView tvTitle,
      @NonNull AddPhotoView viewAddPhoto) {
    this.rootView = rootView;
    this.root = root;
    this.rvPhotos = rvPhotos;
    this.topGuideline = topGuideline;
    this.tvTitle = tvTitle;
    this.viewAddPhoto = viewAddPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdEditPhotoComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdEditPhotoComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. Attaching is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ad_edit_photo_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdEditPhotoComponentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the labeled block is left at the first null, so id still
    // holds that view's id. For example, if rvPhotos is found but topGuideline is not, the message
    // names topGuideline and the later views are never checked.
    missingId: {
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = com.syverix.uneguimn.R.id.rvPhotos;
      RecyclerView rvPhotos = rootView.findViewById(id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.viewAddPhoto;
      AddPhotoView viewAddPhoto = rootView.findViewById(id);
      if (viewAddPhoto == null) {
        break missingId;
      }

      return new AdEditPhotoComponentBinding((ConstraintLayout) rootView, root, rvPhotos,
          topGuideline, tvTitle, viewAddPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

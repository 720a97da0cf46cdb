/*
 * Binds the ad_source_dialog layout, whose root is a ConstraintLayout, to six TextView fields. A
 * caller either inflates the layout, optionally adding it to a parent, or calls bind on an
 * existing tree. bind looks each id up in a fixed order and builds the object only when all six
 * are present. If both tv_create_photo and textGallery are absent, the exception names
 * tv_create_photo, since it is checked second and the lookup stops at the first miss.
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

public final class AdSourceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvChooseGallery;

  @NonNull
  public final TextView tvCreatePhoto;

  @NonNull
  public final TextView textCreatePhoto;

  @NonNull
  public final TextView textGallery;

  @NonNull
  public final TextView textFromDevice;

  @NonNull
  public final TextView textDeletePhoto;

  private AdSourceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvChooseGallery, @NonNull TextView tvCreatePhoto,
      @NonNull TextView textCreatePhoto, @NonNull TextView textGallery,
      @NonNull TextView textFromDevice, @NonNull TextView textDeletePhoto) {
    this.rootView = rootView;
    this.tvChooseGallery = tvChooseGallery;
    this.tvCreatePhoto = tvCreatePhoto;
    this.textCreatePhoto = textCreatePhoto;
    this.textGallery = textGallery;
    this.textFromDevice = textFromDevice;
    this.textDeletePhoto = textDeletePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSourceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdSourceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_source_dialog, parent, false);
    // The inflater was told not to attach, so the view joins the parent here, after inflation and
    // before the children are looked up.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSourceDialogBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id is overwritten before every lookup, so after a break it holds the id of the view that was
    // not found, which the code after the block reports.
    missingId: {
      id = R.id.tv_choose_gallery;
      // findViewById searches the whole subtree of rootView, not just its direct children; a view
      // of another type with this id fails with ClassCastException rather than giving null.
      TextView tvChooseGallery = rootView.findViewById(id);
      if (tvChooseGallery == null) {
        break missingId;
      }

      id = R.id.tv_create_photo;
      TextView tvCreatePhoto = rootView.findViewById(id);
      if (tvCreatePhoto == null) {
        break missingId;
      }

      id = R.id.textCreatePhoto;
      TextView textCreatePhoto = rootView.findViewById(id);
      if (textCreatePhoto == null) {
        break missingId;
      }

      id = R.id.textGallery;
      TextView textGallery = rootView.findViewById(id);
      if (textGallery == null) {
        break missingId;
      }

      id = R.id.textFromDevice;
      TextView textFromDevice = rootView.findViewById(id);
      if (textFromDevice == null) {
        break missingId;
      }

      id = R.id.textDeletePhoto;
      TextView textDeletePhoto = rootView.findViewById(id);
      if (textDeletePhoto == null) {
        break missingId;
      }

      return new AdSourceDialogBinding((ConstraintLayout) rootView, tvChooseGallery, tvCreatePhoto,
          textCreatePhoto, textGallery, textFromDevice, textDeletePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the photo_item layout: a FrameLayout root holding a FrameLayout named flRemoveBtn and two
 * ImageViews, image and ivRemove. bind looks up the three views by id in that order and throws on
 * the first one it cannot find.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class PhotoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRemoveBtn;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivRemove;

  private PhotoItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRemoveBtn,
      @NonNull ImageView image, @NonNull ImageView ivRemove) {
    this.rootView = rootView;
    this.flRemoveBtn = flRemoveBtn;
    this.image = image;
    this.ivRemove = ivRemove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater leaves the view unattached, so the returned view is the FrameLayout root;
    // parent only shapes its layout params until addView runs.
    View root = inflater.inflate(R.layout.photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_remove_btn;
      FrameLayout flRemoveBtn = rootView.findViewById(id);
      if (flRemoveBtn == null) {
        break missingId;
      }

      // The image id constant comes from an R class in another package, while the other two
      // lookups use this app's R; lookups match on the integer id only.
      id = vigo.sdk.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = rootView.findViewById(id);
      if (ivRemove == null) {
        break missingId;
      }

      return new PhotoItemBinding((FrameLayout) rootView, flRemoveBtn, image, ivRemove);
    }
    // If flRemoveBtn is found but image is not, id still equals the image id here, and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

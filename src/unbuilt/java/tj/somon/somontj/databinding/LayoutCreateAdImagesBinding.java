/*
 * Binds layout_create_ad_images, a RelativeLayout with a divider image, a photo check mark and a
 * RecyclerView of images. The inflate overloads build the tree and hand it to bind. bind resolves
 * the three children by id in order and returns the binding only when all are present. Otherwise
 * it throws a NullPointerException naming the missing id.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class LayoutCreateAdImagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageDivider;

  @NonNull
  public final ImageView ivPhotoCheckMark;

  @NonNull
  public final RecyclerView rvImages;

  private LayoutCreateAdImagesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageDivider, @NonNull ImageView ivPhotoCheckMark,
      @NonNull RecyclerView rvImages) {
    this.rootView = rootView;
    this.imageDivider = imageDivider;
    this.ivPhotoCheckMark = ivPhotoCheckMark;
    this.rvImages = rvImages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateAdImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateAdImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout's own root; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_create_ad_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateAdImagesBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the error path can name it.
    int id;
    missingId: {
      id = R.id.imageDivider;
      ImageView imageDivider = (ImageView) rootView.findViewById(id);
      if (imageDivider == null) {
        break missingId;
      }

      id = R.id.ivPhotoCheckMark;
      ImageView ivPhotoCheckMark = (ImageView) rootView.findViewById(id);
      if (ivPhotoCheckMark == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.rvImages;
      RecyclerView rvImages = (RecyclerView) rootView.findViewById(id);
      if (rvImages == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new LayoutCreateAdImagesBinding((RelativeLayout) rootView, imageDivider,
          ivPhotoCheckMark, rvImages);
    }
    // Without rvImages, both images resolve first and the message ends in id/rvImages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

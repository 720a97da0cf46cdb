/*
 * Binds the add_photo_button layout, whose root is a RelativeLayout, to two ImageViews and a
 * TextView. The root itself is exposed twice, through getRoot and through addPhotoLayout, and both
 * are the same object. bind looks up image, imageView10 and textView6 in that order and throws a
 * NullPointerException naming the first missing id.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class AddPhotoButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching for it, so
   * no missing-id check applies to it.
   */
  @NonNull
  public final RelativeLayout addPhotoLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView textView6;

  private AddPhotoButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addPhotoLayout, @NonNull ImageView image,
      @NonNull ImageView imageView10, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.addPhotoLayout = addPhotoLayout;
    this.image = image;
    this.imageView10 = imageView10;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhotoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_photo_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhotoButtonBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any id is checked.
      RelativeLayout addPhotoLayout = (RelativeLayout) rootView;

      // Read from another package's R class; the lookup depends only on the integer matching the
      // id in this layout.
      id = vigo.sdk.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      return new AddPhotoButtonBinding((RelativeLayout) rootView, addPhotoLayout, image, imageView10,
          textView6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

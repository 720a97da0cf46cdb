/*
 * Binds the views of a listing's top block: a ConstraintLayout root holding a framed image area, a
 * logo image, a verify image and a company-name text. Callers pass an already inflated root to
 * bind, which looks up each child by id and returns an instance holding all of them. If any child
 * is absent, bind throws instead. The root serves twice, as the private root returned by getRoot
 * and as the public itemTopBlock field.
 */
package tj.somon.somontj.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverix.uneguimn.R;

public final class ListingItemTopBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout imageArea;

  @NonNull
  public final ImageView imageCompanyLogo;

  @NonNull
  public final ImageView imageVerify;

  /**
   * This is the same object as the root; bind assigns it from the cast root, not from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout itemTopBlock;

  @NonNull
  public final TextView textCompanyName;

  private ListingItemTopBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout imageArea, @NonNull ImageView imageCompanyLogo,
      @NonNull ImageView imageVerify, @NonNull ConstraintLayout itemTopBlock,
      @NonNull TextView textCompanyName) {
    this.rootView = rootView;
    this.imageArea = imageArea;
    this.imageCompanyLogo = imageCompanyLogo;
    this.imageVerify = imageVerify;
    this.itemTopBlock = itemTopBlock;
    this.textCompanyName = textCompanyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListingItemTopBlockBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.imageArea;
      FrameLayout imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      id = R.id.imageCompanyLogo;
      ImageView imageCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageCompanyLogo == null) {
        break missingId;
      }

      id = R.id.imageVerify;
      ImageView imageVerify = ViewBindings.findChildViewById(rootView, id);
      if (imageVerify == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException here, but only after the three lookups above succeed.
      ConstraintLayout itemTopBlock = (ConstraintLayout) rootView;

      id = R.id.textCompanyName;
      TextView textCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textCompanyName == null) {
        break missingId;
      }

      return new ListingItemTopBlockBinding((ConstraintLayout) rootView, imageArea, imageCompanyLogo,
          imageVerify, itemTopBlock, textCompanyName);
    }
    // id still holds the id whose lookup failed, so a missing textCompanyName, for example, puts
    // its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a loading placeholder for a chat room row: a ShimmerFrameLayout root holding an icon image
 * and two plain View children named for the title and the last message. bind looks up the three
 * children by id and returns them with the root, which also fills containerShimmer. Any absent
 * child raises a NullPointerException naming its id.
 */
package tj.somon.somontj.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.syverix.uneguimn.R;

public final class LoadingChatRoomItemBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * The root itself, kept under a second name.
   */
  @NonNull
  public final ShimmerFrameLayout containerShimmer;

  @NonNull
  public final ShapeableImageView iconImage;

  /**
   * Typed as View rather than TextView, so callers get no text methods on it.
   */
  @NonNull
  public final View textLastMessage;

  @NonNull
  public final View textTitle;

  private LoadingChatRoomItemBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout containerShimmer, @NonNull ShapeableImageView iconImage,
      @NonNull View textLastMessage, @NonNull View textTitle) {
    this.rootView = rootView;
    this.containerShimmer = containerShimmer;
    this.iconImage = iconImage;
    this.textLastMessage = textLastMessage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingChatRoomItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ShimmerFrameLayout throws
      // ClassCastException before any child is checked.
      ShimmerFrameLayout containerShimmer = (ShimmerFrameLayout) rootView;

      id = R.id.iconImage;
      ShapeableImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.textLastMessage;
      View textLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (textLastMessage == null) {
        break missingId;
      }

      id = R.id.textTitle;
      View textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new LoadingChatRoomItemBinding((ShimmerFrameLayout) rootView, containerShimmer,
          iconImage, textLastMessage, textTitle);
    }
    // id holds the id of the lookup that failed, for example textTitle when the other two views
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

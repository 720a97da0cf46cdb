/*
 * Binds the content_chat_right_bubble layout: a LinearLayout root holding a container for images
 * or text, a status icon and a date-time text. Views come either from inflate, which builds the
 * layout and passes its root on, or from bind directly. bind checks the three ids in order and
 * throws with the name of the first one missing.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class ContentChatRightBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout imagesOrTextContainer;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvDateTime;

  private ContentChatRightBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout imagesOrTextContainer, @NonNull ImageView ivStatus,
      @NonNull TextView tvDateTime) {
    this.rootView = rootView;
    this.imagesOrTextContainer = imagesOrTextContainer;
    this.ivStatus = ivStatus;
    this.tvDateTime = tvDateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentChatRightBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentChatRightBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent only for layout params; it is attached by addView, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.content_chat_right_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentChatRightBubbleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Storing id before each lookup lets the break report the exact view. For example, if only
      // tvDateTime is absent, both earlier checks pass and id ends at R.id.tvDateTime.
      id = R.id.imagesOrTextContainer;
      LinearLayout imagesOrTextContainer = rootView.findViewById(id);
      if (imagesOrTextContainer == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = rootView.findViewById(id);
      if (tvDateTime == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the LinearLayout cast of the root happens
      // here, last.
      return new ContentChatRightBubbleBinding((LinearLayout) rootView, imagesOrTextContainer,
          ivStatus, tvDateTime);
    }
    // getResourceName turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

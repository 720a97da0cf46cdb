/*
 * Binds the content_chat_left_bubble layout: a container for images or text, a status icon and a
 * date-time text under a LinearLayout root. inflate builds the layout and delegates to bind. bind
 * searches the three ids in a fixed order and throws with the name of the first one not found, so
 * any binding it returns holds all three views.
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

public final class ContentChatLeftBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout imagesOrTextContainer;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvDateTime;

  private ContentChatLeftBubbleBinding(@NonNull LinearLayout rootView,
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
  public static ContentChatLeftBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentChatLeftBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives the root layout params from that parent.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.content_chat_left_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentChatLeftBubbleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup. If imagesOrTextContainer is found but ivStatus is not,
      // the block ends with id equal to R.id.ivStatus, and tvDateTime is never searched.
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

      // The root is cast to LinearLayout only here, after every child is found, so a wrong root
      // type shows up as ClassCastException rather than a missing-id error.
      return new ContentChatLeftBubbleBinding((LinearLayout) rootView, imagesOrTextContainer,
          ivStatus, tvDateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

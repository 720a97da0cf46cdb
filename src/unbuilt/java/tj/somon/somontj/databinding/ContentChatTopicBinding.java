/*
 * Binds the content_chat_topic layout: a topic image, a presence icon, an author row, author,
 * message, time and title texts, and an unread-count view. inflate builds the layout and passes
 * the root to bind. bind searches the eight ids in the order shown, and the first one not found
 * ends the block and is reported by name. The FrameLayout cast of the root happens only after all
 * eight are found.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.EqualWidthHeightTextView;

public final class ContentChatTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPresence;

  @NonNull
  public final ImageView ivTopic;

  @NonNull
  public final LinearLayout llTopicAuthor;

  @NonNull
  public final TextView tvTopicAuthor;

  @NonNull
  public final TextView tvTopicMessage;

  @NonNull
  public final TextView tvTopicTime;

  @NonNull
  public final TextView tvTopicTitle;

  /**
   * Typed as EqualWidthHeightTextView, so the view with this id must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EqualWidthHeightTextView tvTopicUnreadCount;

  /**
   * Private, so each instance comes from bind with all eight views already checked for null.
   */
  private ContentChatTopicBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPresence,
      @NonNull ImageView ivTopic, @NonNull LinearLayout llTopicAuthor,
      @NonNull TextView tvTopicAuthor, @NonNull TextView tvTopicMessage,
      @NonNull TextView tvTopicTime, @NonNull TextView tvTopicTitle,
      @NonNull EqualWidthHeightTextView tvTopicUnreadCount) {
    this.rootView = rootView;
    this.ivPresence = ivPresence;
    this.ivTopic = ivTopic;
    this.llTopicAuthor = llTopicAuthor;
    this.tvTopicAuthor = tvTopicAuthor;
    this.tvTopicMessage = tvTopicMessage;
    this.tvTopicTime = tvTopicTime;
    this.tvTopicTitle = tvTopicTitle;
    this.tvTopicUnreadCount = tvTopicUnreadCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentChatTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentChatTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it shape the root's layout params. With
    // attachToParent true, parent must be non-null, because the root is then added to it.
    View root = inflater.inflate(R.layout.content_chat_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentChatTopicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is written before every search, so the break leaves the id of the view that was not
      // found. For example, if all but tvTopicTitle exist, six lookups pass, the seventh breaks
      // with R.id.tvTopicTitle, and tvTopicUnreadCount is never searched.
      id = R.id.ivPresence;
      ImageView ivPresence = rootView.findViewById(id);
      if (ivPresence == null) {
        break missingId;
      }

      id = R.id.ivTopic;
      ImageView ivTopic = rootView.findViewById(id);
      if (ivTopic == null) {
        break missingId;
      }

      id = R.id.llTopicAuthor;
      LinearLayout llTopicAuthor = rootView.findViewById(id);
      if (llTopicAuthor == null) {
        break missingId;
      }

      id = R.id.tvTopicAuthor;
      TextView tvTopicAuthor = rootView.findViewById(id);
      if (tvTopicAuthor == null) {
        break missingId;
      }

      id = R.id.tvTopicMessage;
      TextView tvTopicMessage = rootView.findViewById(id);
      if (tvTopicMessage == null) {
        break missingId;
      }

      id = R.id.tvTopicTime;
      TextView tvTopicTime = rootView.findViewById(id);
      if (tvTopicTime == null) {
        break missingId;
      }

      id = R.id.tvTopicTitle;
      TextView tvTopicTitle = rootView.findViewById(id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      id = R.id.tvTopicUnreadCount;
      // findViewById returns the first match among the root and its descendants, so if the id
      // appears more than once in this tree, only the first view found is bound.
      EqualWidthHeightTextView tvTopicUnreadCount = rootView.findViewById(id);
      if (tvTopicUnreadCount == null) {
        break missingId;
      }

      // Reached only when all eight views were found; arguments must follow the constructor's
      // parameter order exactly.
      return new ContentChatTopicBinding((FrameLayout) rootView, ivPresence, ivTopic, llTopicAuthor,
          tvTopicAuthor, tvTopicMessage, tvTopicTime, tvTopicTitle, tvTopicUnreadCount);
    }
    // Converts the failed id to its full resource name. It throws Resources.NotFoundException
    // instead if the id is not known to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

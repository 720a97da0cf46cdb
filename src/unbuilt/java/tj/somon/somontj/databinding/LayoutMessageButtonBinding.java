/*
 * Holds typed references to a message-button layout: a ConstraintLayout root containing a
 * guideline, an icon and a send-message text view. The inflate overloads create the layout and
 * call bind. bind requires all three children by ID and throws, naming the first one not found,
 * before it casts the root and constructs the holder.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class LayoutMessageButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions other views and draws nothing, yet bind treats it as required,
   * exactly like the visible views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivMessageIcon;

  @NonNull
  public final TextView tvSendMessage;

  private LayoutMessageButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivMessageIcon,
      @NonNull TextView tvSendMessage) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivMessageIcon = ivMessageIcon;
    this.tvSendMessage = tvSendMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params. The explicit addView
    // then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_message_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order, guideline, icon, then text. A layout missing both the icon
    // and the text therefore reports only the icon's ID.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivMessageIcon;
      ImageView ivMessageIcon = rootView.findViewById(id);
      if (ivMessageIcon == null) {
        break missingId;
      }

      id = R.id.tvSendMessage;
      TextView tvSendMessage = rootView.findViewById(id);
      if (tvSendMessage == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed. A root of the wrong type
      // therefore fails with ClassCastException, not with the missing-ID message.
      return new LayoutMessageButtonBinding((ConstraintLayout) rootView, guideline, ivMessageIcon,
          tvSendMessage);
    }
    // The numeric ID is turned into its resource name so the NullPointerException says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the content_chat_message layout, a FrameLayout root that holds two view stubs, one per
 * side. inflate delegates to bind, which finds vsLeft and then vsRight and throws with the name of
 * the first one missing.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class ContentChatMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a stub, so it is found only if bind runs before any inflate of it replaces it in the
   * tree.
   */
  @NonNull
  public final ViewStub vsLeft;

  @NonNull
  public final ViewStub vsRight;

  private ContentChatMessageBinding(@NonNull FrameLayout rootView, @NonNull ViewStub vsLeft,
      @NonNull ViewStub vsRight) {
    this.rootView = rootView;
    this.vsLeft = vsLeft;
    this.vsRight = vsRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the root is added to it after
    // inflation.
    View root = inflater.inflate(R.layout.content_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentChatMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each search, so a missing vsRight after a found vsLeft leaves id at
      // R.id.vsRight for the message.
      id = R.id.vsLeft;
      ViewStub vsLeft = rootView.findViewById(id);
      if (vsLeft == null) {
        break missingId;
      }

      id = R.id.vsRight;
      ViewStub vsRight = rootView.findViewById(id);
      if (vsRight == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only once both stubs are found.
      return new ContentChatMessageBinding((FrameLayout) rootView, vsLeft, vsRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the multiple_choices_dialog layout: a LinearLayout root
 * plus nine child views. inflate creates the tree from the layout and hands its root to bind,
 * which looks up each child by id and fails on the first one that is absent.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class MultipleChoicesDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionsContainer;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView done;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleContainer;

  private MultipleChoicesDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout actionsContainer, @NonNull TextView cancel, @NonNull TextView done,
      @NonNull ImageView imageView13, @NonNull ImageView imageView25,
      @NonNull RelativeLayout listContainer, @NonNull ListView listView, @NonNull TextView title,
      @NonNull RelativeLayout titleContainer) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.cancel = cancel;
    this.done = done;
    this.imageView13 = imageView13;
    this.imageView25 = imageView25;
    this.listContainer = listContainer;
    this.listView = listView;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleChoicesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleChoicesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the LinearLayout root instead of the
    // parent; parent is only used to build layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.multiple_choices_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleChoicesDialogBinding bind(@NonNull View rootView) {
    // id holds the id of the last lookup, so when a break leaves the block it still names the view
    // that was not found.
    int id;
    // Each null result breaks out of this labeled block to the throw below; the return inside runs
    // only when all nine lookups succeed. findViewById checks the root itself as well as its
    // descendants.
    missingId: {
      id = R.id.actionsContainer;
      RelativeLayout actionsContainer = rootView.findViewById(id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = rootView.findViewById(id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView25;
      ImageView imageView25 = rootView.findViewById(id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.listContainer;
      RelativeLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      RelativeLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even when
      // every child was found.
      return new MultipleChoicesDialogBinding((LinearLayout) rootView, actionsContainer, cancel,
          done, imageView13, imageView25, listContainer, listView, title, titleContainer);
    }
    // Example: if done is absent, id equals R.id.done at the break, and getResourceName turns it
    // into a package:id/done style name for the message. Lookups stop at the first miss, so later
    // missing views are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

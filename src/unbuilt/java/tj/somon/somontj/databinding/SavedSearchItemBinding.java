/*
 * Binds the saved_search_item layout: a FrameLayout root holding a plain View, a remove button, a
 * ConstraintLayout, a SwitchCompat and two text views. inflate builds the tree and passes it to
 * bind. bind finds the six children by id in field order and throws on the first one absent;
 * otherwise it returns a binding whose fields all point into that one tree.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class SavedSearchItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageButton ibRemove;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final SwitchCompat swNotification;

  @NonNull
  public final TextView tvShowResult;

  @NonNull
  public final TextView tvWords;

  private SavedSearchItemBinding(@NonNull FrameLayout rootView, @NonNull View background,
      @NonNull ImageButton ibRemove, @NonNull ConstraintLayout linearLayout,
      @NonNull SwitchCompat swNotification, @NonNull TextView tvShowResult,
      @NonNull TextView tvWords) {
    this.rootView = rootView;
    this.background = background;
    this.ibRemove = ibRemove;
    this.linearLayout = linearLayout;
    this.swNotification = swNotification;
    this.tvShowResult = tvShowResult;
    this.tvWords = tvWords;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, when given, only provides
    // layout params, and the addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.saved_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the failed lookup, so the error path names exactly one missing
    // view, the first in field order.
    missingId: {
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ibRemove;
      ImageButton ibRemove = rootView.findViewById(id);
      if (ibRemove == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // Found as a ConstraintLayout; the generic findViewById call casts on assignment, so a view
      // of another class under this id throws ClassCastException here.
      ConstraintLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.swNotification;
      SwitchCompat swNotification = rootView.findViewById(id);
      if (swNotification == null) {
        break missingId;
      }

      id = R.id.tvShowResult;
      TextView tvShowResult = rootView.findViewById(id);
      if (tvShowResult == null) {
        break missingId;
      }

      id = R.id.tvWords;
      TextView tvWords = rootView.findViewById(id);
      if (tvWords == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the layout root's type and throws ClassCastException
      // otherwise.
      return new SavedSearchItemBinding((FrameLayout) rootView, background, ibRemove, linearLayout,
          swNotification, tvShowResult, tvWords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

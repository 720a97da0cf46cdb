/*
 * Binds the activity_create_new_ad layout: a CoordinatorLayout root holding an AppBarLayout, a
 * Toolbar, a TextView and a FrameLayout container. inflate builds it and passes the root to bind,
 * which resolves the four ids in a fixed order and throws a NullPointerException naming the first
 * one absent.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import android.widget.TextView;
import tj.somon.somontj.R;

public final class ActivityCreateNewAdBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by id inside the root, unlike ActivityContainerBinding, whose container is the root
   * itself.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView textTitle;

  private ActivityCreateNewAdBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout container, @NonNull AppBarLayout appBarLayout,
      @NonNull Toolbar toolbar, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.container = container;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateNewAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNewAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attach stays false so the root, not parent,
    // goes to bind.
    View root = inflater.inflate(R.layout.activity_create_new_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateNewAdBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      // container is checked second although it is the first constructor argument after the root.
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // Casts rootView only after all four lookups, throwing ClassCastException if it is not a
      // CoordinatorLayout.
      return new ActivityCreateNewAdBinding((CoordinatorLayout) rootView, container, appBarLayout,
          toolbar, textTitle);
    }
    // Example: with only textTitle absent, three lookups succeed and the fourth leaves id at
    // R.id.textTitle for this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

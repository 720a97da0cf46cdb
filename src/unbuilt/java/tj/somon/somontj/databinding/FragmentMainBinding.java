/*
 * Wraps the fragment_main layout, a LinearLayout holding a bottom navigation bar and a frame
 * container, and gives typed access to both children. inflate creates the view tree and then calls
 * bind, which looks up each child by id. If a child is absent, bind fails with a
 * NullPointerException naming the first id it could not find.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import tj.somon.somontj.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AHBottomNavigation bottomBar;

  @NonNull
  public final FrameLayout mainScreenContainer;

  private FragmentMainBinding(@NonNull LinearLayout rootView,
      @NonNull AHBottomNavigation bottomBar, @NonNull FrameLayout mainScreenContainer) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.mainScreenContainer = mainScreenContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own view, because
    // LayoutInflater would otherwise return the parent; the parent still supplies layout params.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it names the view that was missing; the
    // lookups stop at the first absent view.
    missingId: {
      id = com.syverix.uneguimn.R.id.bottomBar;
      AHBottomNavigation bottomBar = rootView.findViewById(com.syverix.uneguimn.R.id.bottomBar);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.mainScreenContainer;
      FrameLayout mainScreenContainer = rootView.findViewById(R.id.mainScreenContainer);
      if (mainScreenContainer == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentMainBinding((LinearLayout) rootView, bottomBar, mainScreenContainer);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

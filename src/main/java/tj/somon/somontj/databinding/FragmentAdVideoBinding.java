package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.text.StatelyEditText;

/**
 * Binding for R.layout.fragment_ad_video: the root plus btnNextAction, etYoutubeRef and
 * scrollView, all required.
 */
@SuppressWarnings("all")
public final class FragmentAdVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextAction;

  @NonNull
  public final StatelyEditText etYoutubeRef;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentAdVideoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNextAction,
      @NonNull StatelyEditText etYoutubeRef, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.btnNextAction = btnNextAction;
    this.etYoutubeRef = etYoutubeRef;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added below, so bind always receives the layout root itself.
    View root = inflater.inflate(R.layout.fragment_ad_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id and the etYoutubeRef id come from another package's R class. findViewById compares
      // only the integer.
      id = com.syverix.uneguimn.R.id.btnNextAction;
      Button btnNextAction = (Button) rootView.findViewById(id);
      if (btnNextAction == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.etYoutubeRef;
      StatelyEditText etYoutubeRef = (StatelyEditText) rootView.findViewById(id);
      if (etYoutubeRef == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentAdVideoBinding((ConstraintLayout) rootView, btnNextAction, etYoutubeRef,
          scrollView);
    }
    // Reached only after a break. id is the first of the three views not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

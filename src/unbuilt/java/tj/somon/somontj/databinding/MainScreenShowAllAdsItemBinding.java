/*
 * Binds a main-screen row with a single MaterialButton inside a ConstraintLayout root. bind finds
 * the button by id below the root and returns it together with the root, or throws a
 * NullPointerException naming the button's id when it is absent.
 */
package tj.somon.somontj.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syverix.uneguimn.R;

public final class MainScreenShowAllAdsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnShowALlAds;

  private MainScreenShowAllAdsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnShowALlAds) {
    this.rootView = rootView;
    this.btnShowALlAds = btnShowALlAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenShowAllAdsItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id kept for the error message.
    int id;
    // With only one lookup, the block exits early only when btnShowALlAds is not found.
    missingId: {
      id = R.id.btnShowALlAds;
      MaterialButton btnShowALlAds = ViewBindings.findChildViewById(rootView, id);
      if (btnShowALlAds == null) {
        break missingId;
      }

      return new MainScreenShowAllAdsItemBinding((ConstraintLayout) rootView, btnShowALlAds);
    }
    // At this point id can only be R.id.btnShowALlAds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

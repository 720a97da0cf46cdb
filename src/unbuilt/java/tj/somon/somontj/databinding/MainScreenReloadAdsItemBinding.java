/*
 * Binds a main-screen row offering to reload ads: a ConstraintLayout root with a MaterialButton
 * and a message text. bind resolves the button and then the text by id under the root, and returns
 * them with the root. A missing child leads to a NullPointerException whose message names it.
 */
package tj.somon.somontj.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syverix.uneguimn.R;

public final class MainScreenReloadAdsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Material component button, found by the same child lookup as the plain views.
   */
  @NonNull
  public final MaterialButton btnReloadAds;

  @NonNull
  public final TextView textMessage;

  private MainScreenReloadAdsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnReloadAds, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.btnReloadAds = btnReloadAds;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenReloadAdsItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnReloadAds;
      MaterialButton btnReloadAds = ViewBindings.findChildViewById(rootView, id);
      if (btnReloadAds == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      return new MainScreenReloadAdsItemBinding((ConstraintLayout) rootView, btnReloadAds,
          textMessage);
    }
    // The root cast happens only in the return, so this throw covers missing children and never a
    // root of the wrong type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

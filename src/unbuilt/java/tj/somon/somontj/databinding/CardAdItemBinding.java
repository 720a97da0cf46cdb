/*
 * Binds the card_ad_item layout, a FrameLayout root with one required FrameLayout child,
 * pnlTopBorder. inflate builds the tree and optionally attaches it, then bind finds the child or
 * throws a NullPointerException naming pnlTopBorder.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class CardAdItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id under the root; a view with this id that is not a FrameLayout makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout pnlTopBorder;

  private CardAdItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout pnlTopBorder) {
    this.rootView = rootView;
    this.pnlTopBorder = pnlTopBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_ad_item, parent, false);
    // Requires a non-null parent when true, since the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAdItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.pnlTopBorder;
      FrameLayout pnlTopBorder = rootView.findViewById(id);
      if (pnlTopBorder == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the view passed in is a FrameLayout.
      return new CardAdItemBinding((FrameLayout) rootView, pnlTopBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

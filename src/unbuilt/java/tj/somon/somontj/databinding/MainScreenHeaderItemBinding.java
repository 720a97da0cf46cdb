/*
 * Binds a header row of the main screen: a ConstraintLayout root holding a header text and a next
 * icon. bind looks up the icon first and then the text under the given root, and returns both with
 * the root. It throws a NullPointerException naming the first view that is missing.
 */
package tj.somon.somontj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverix.uneguimn.R;

public final class MainScreenHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconNext;

  @NonNull
  public final TextView textHeader;

  private MainScreenHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconNext, @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.iconNext = iconNext;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenHeaderItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id kept for the error message.
    int id;
    // The labeled block lets each failed check jump past the return with a single break.
    missingId: {
      id = R.id.iconNext;
      ImageView iconNext = ViewBindings.findChildViewById(rootView, id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      return new MainScreenHeaderItemBinding((ConstraintLayout) rootView, iconNext, textHeader);
    }
    // If both views are absent, only iconNext is named, because its lookup fails first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

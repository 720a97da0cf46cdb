/*
 * Binds the ad_item_paragraph layout, a RelativeLayout with two text views, an image view and a
 * divider view, to public fields. inflate produces the view tree, and bind resolves the four
 * children by id in a fixed order, throwing on the first one absent. Nothing is resolved lazily,
 * so every field is set once the object exists.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class AdItemParagraphBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adItemParagraphName;

  @NonNull
  public final TextView adItemParagraphValue;

  @NonNull
  public final ImageView line;

  /**
   * Typed as plain View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private AdItemParagraphBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adItemParagraphName, @NonNull TextView adItemParagraphValue,
      @NonNull ImageView line, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.adItemParagraphName = adItemParagraphName;
    this.adItemParagraphValue = adItemParagraphValue;
    this.line = line;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdItemParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdItemParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_item_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdItemParagraphBinding bind(@NonNull View rootView) {
    int id;
    // The lookups check name, value, line and divider in turn. If both line and viewDivider were
    // missing, only line is reported, because the block exits at the first null and id is not
    // reassigned after that.
    missingId: {
      id = R.id.adItemParagraphName;
      TextView adItemParagraphName = rootView.findViewById(id);
      if (adItemParagraphName == null) {
        break missingId;
      }

      id = R.id.adItemParagraphValue;
      TextView adItemParagraphValue = rootView.findViewById(id);
      if (adItemParagraphValue == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new AdItemParagraphBinding((RelativeLayout) rootView, adItemParagraphName,
          adItemParagraphValue, line, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

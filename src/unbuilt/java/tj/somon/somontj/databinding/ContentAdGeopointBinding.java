/*
 * Binds the views of the content_ad_geopoint layout: a root that is itself the city container, an
 * arrow icon, a marker icon and a city text view. It can be built by inflate, or by bind on an
 * already included view, as ContentAdBinding does. bind checks each child id in turn and throws
 * with the name of the first one missing.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class ContentAdGeopointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; bind takes it from the cast root and never searches for it.
   */
  @NonNull
  public final LinearLayout cityContainer;

  @NonNull
  public final ImageView ivCityArrow;

  @NonNull
  public final ImageView ivCityMarker;

  @NonNull
  public final TextView tvCityValue;

  private ContentAdGeopointBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cityContainer, @NonNull ImageView ivCityArrow,
      @NonNull ImageView ivCityMarker, @NonNull TextView tvCityValue) {
    this.rootView = rootView;
    this.cityContainer = cityContainer;
    this.ivCityArrow = ivCityArrow;
    this.ivCityMarker = ivCityMarker;
    this.tvCityValue = tvCityValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAdGeopointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAdGeopointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout params. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.content_ad_geopoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAdGeopointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // before any missing-id check runs.
      LinearLayout cityContainer = (LinearLayout) rootView;

      id = R.id.ivCityArrow;
      ImageView ivCityArrow = rootView.findViewById(id);
      if (ivCityArrow == null) {
        break missingId;
      }

      id = R.id.ivCityMarker;
      ImageView ivCityMarker = rootView.findViewById(id);
      if (ivCityMarker == null) {
        break missingId;
      }

      id = R.id.tvCityValue;
      TextView tvCityValue = rootView.findViewById(id);
      if (tvCityValue == null) {
        break missingId;
      }

      return new ContentAdGeopointBinding((LinearLayout) rootView, cityContainer, ivCityArrow,
          ivCityMarker, tvCityValue);
    }
    // id still holds the id whose lookup failed, since each step writes it before searching; for
    // example, a missing marker leaves R.id.ivCityMarker here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

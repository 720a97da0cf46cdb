/*
 * Binds a LinearLayout row of top actions for a listing: a floor-plan icon, a video icon and a
 * photo-count text. bind finds the three children by id inside the given root and wraps them,
 * exposing the root both through getRoot and as topActionsArea. A missing child ends in a
 * NullPointerException that names it.
 */
package tj.somon.somontj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverix.uneguimn.R;

public final class ListingTopActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconFloorPlan;

  @NonNull
  public final ImageView iconVideo;

  @NonNull
  public final TextView textPhotoCount;

  /**
   * Holds the root LinearLayout itself, not a child view.
   */
  @NonNull
  public final LinearLayout topActionsArea;

  private ListingTopActionBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconFloorPlan,
      @NonNull ImageView iconVideo, @NonNull TextView textPhotoCount,
      @NonNull LinearLayout topActionsArea) {
    this.rootView = rootView;
    this.iconFloorPlan = iconFloorPlan;
    this.iconVideo = iconVideo;
    this.textPhotoCount = textPhotoCount;
    this.topActionsArea = topActionsArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListingTopActionBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iconFloorPlan;
      ImageView iconFloorPlan = ViewBindings.findChildViewById(rootView, id);
      if (iconFloorPlan == null) {
        break missingId;
      }

      id = R.id.iconVideo;
      ImageView iconVideo = ViewBindings.findChildViewById(rootView, id);
      if (iconVideo == null) {
        break missingId;
      }

      id = R.id.textPhotoCount;
      TextView textPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (textPhotoCount == null) {
        break missingId;
      }

      // This line is reached only after all three lookups succeed; a root of another type throws
      // ClassCastException here.
      LinearLayout topActionsArea = (LinearLayout) rootView;

      return new ListingTopActionBinding((LinearLayout) rootView, iconFloorPlan, iconVideo,
          textPhotoCount, topActionsArea);
    }
    // Lookups run in field order, so when iconFloorPlan is present but iconVideo is absent, the
    // message carries iconVideo's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

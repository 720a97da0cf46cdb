/*
 * Holds typed references to the views of the floor-plan images layout: a ConstraintLayout root, a
 * divider icon, a status icon, a RecyclerView for the images and two text views. Either inflate
 * overload builds the layout and passes its root to bind. bind looks up each child by ID and
 * creates the holder only when every lookup succeeds; if one fails it throws, naming the first
 * missing ID. Callers then use the public final fields and getRoot.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class LayoutFloorplanImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, not a separate child: bind fills it by casting the root, so it
   * can never cause a missing-ID failure.
   */
  @NonNull
  public final ConstraintLayout containerFloorPlan;

  @NonNull
  public final ImageView iconDivider;

  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final RecyclerView rvFloorPlanImages;

  @NonNull
  public final TextView textFloorPlanDescription;

  @NonNull
  public final TextView tvHint;

  private LayoutFloorplanImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerFloorPlan, @NonNull ImageView iconDivider,
      @NonNull ImageView iconStatus, @NonNull RecyclerView rvFloorPlanImages,
      @NonNull TextView textFloorPlanDescription, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.containerFloorPlan = containerFloorPlan;
    this.iconDivider = iconDivider;
    this.iconStatus = iconStatus;
    this.rvFloorPlanImages = rvFloorPlanImages;
    this.textFloorPlanDescription = textFloorPlanDescription;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloorplanImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the root gets no layout params from a parent,
    // and the caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloorplanImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit it.
    // Attaching happens separately below, so calling with attachToParent true and a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_floorplan_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloorplanImagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup jumps out of this labelled block to the single error path after it.
    // Because id always holds the last ID tried, the message names the first view not found, in
    // the order of the lookups.
    missingId: {
      // This cast throws ClassCastException if bind is given a root that is not a
      // ConstraintLayout, and it runs before any ID lookup.
      ConstraintLayout containerFloorPlan = (ConstraintLayout) rootView;

      id = R.id.iconDivider;
      ImageView iconDivider = rootView.findViewById(id);
      if (iconDivider == null) {
        break missingId;
      }

      id = R.id.iconStatus;
      ImageView iconStatus = rootView.findViewById(id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.rvFloorPlanImages;
      RecyclerView rvFloorPlanImages = rootView.findViewById(id);
      if (rvFloorPlanImages == null) {
        break missingId;
      }

      id = R.id.textFloorPlanDescription;
      TextView textFloorPlanDescription = rootView.findViewById(id);
      if (textFloorPlanDescription == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvHint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      return new LayoutFloorplanImagesBinding((ConstraintLayout) rootView, containerFloorPlan,
          iconDivider, iconStatus, rvFloorPlanImages, textFloorPlanDescription, tvHint);
    }
    // Turns the numeric ID into its full resource name, in the form package:type/entry, so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout_ad_item, a ConstraintLayout with a favourite checkbox, three images and five texts.
 * The inflate overloads build the view tree and call bind. bind looks each child up by id in
 * declaration order and returns a binding only if all nine are present. The rlItem field is not
 * looked up; it is the root view itself, so it always matches getRoot. A missing child ends bind
 * with a NullPointerException carrying the resource name of the first id not found.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class LayoutAdItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chkFavorite;

  @NonNull
  public final ImageView ivPhotoCount;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivVerified;

  /**
   * Same object as rootView. bind assigns the cast root here, so changes through rlItem and
   * through getRoot act on one view.
   */
  @NonNull
  public final ConstraintLayout rlItem;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final AppCompatTextView tvCityAndDate;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final TextView tvViewed;

  private LayoutAdItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox chkFavorite,
      @NonNull ImageView ivPhotoCount, @NonNull ImageView ivThumbnail,
      @NonNull ImageView ivVerified, @NonNull ConstraintLayout rlItem, @NonNull TextView tvAdTitle,
      @NonNull AppCompatTextView tvCityAndDate, @NonNull TextView tvPhotoCount,
      @NonNull AppCompatTextView tvPrice, @NonNull TextView tvViewed) {
    this.rootView = rootView;
    this.chkFavorite = chkFavorite;
    this.ivPhotoCount = ivPhotoCount;
    this.ivThumbnail = ivThumbnail;
    this.ivVerified = ivVerified;
    this.rlItem = rlItem;
    this.tvAdTitle = tvAdTitle;
    this.tvCityAndDate = tvCityAndDate;
    this.tvPhotoCount = tvPhotoCount;
    this.tvPrice = tvPrice;
    this.tvViewed = tvViewed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached below only when asked, so the parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chkFavorite;
      CheckBox chkFavorite = rootView.findViewById(id);
      if (chkFavorite == null) {
        break missingId;
      }

      id = R.id.ivPhotoCount;
      ImageView ivPhotoCount = rootView.findViewById(id);
      if (ivPhotoCount == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivVerified;
      ImageView ivVerified = rootView.findViewById(id);
      if (ivVerified == null) {
        break missingId;
      }

      // The cast sits between lookups. With a root of another type, a missing view checked above
      // is still reported, while a ClassCastException preempts the checks below.
      ConstraintLayout rlItem = (ConstraintLayout) rootView;

      id = R.id.tvAdTitle;
      TextView tvAdTitle = rootView.findViewById(id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tvCityAndDate;
      // The field type is AppCompatTextView, so the found view must be of that class or a
      // subclass. Otherwise the assignment fails with ClassCastException, as it does for tvPrice.
      AppCompatTextView tvCityAndDate = rootView.findViewById(id);
      if (tvCityAndDate == null) {
        break missingId;
      }

      id = R.id.tvPhotoCount;
      TextView tvPhotoCount = rootView.findViewById(id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvViewed;
      TextView tvViewed = rootView.findViewById(id);
      if (tvViewed == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded, so every field of the returned binding is
      // non-null.
      return new LayoutAdItemBinding((ConstraintLayout) rootView, chkFavorite, ivPhotoCount,
          ivThumbnail, ivVerified, rlItem, tvAdTitle, tvCityAndDate, tvPhotoCount, tvPrice,
          tvViewed);
    }
    // For example, with tvPrice absent the break leaves id at R.id.tvPrice, and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

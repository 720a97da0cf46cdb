/*
 * Holds typed references to the views of an ad-author block under a RelativeLayout root: avatar
 * and presence icons, a user-name container, and text views for the user name, origin, custom
 * fields and a link to all of the author's ads. The root itself also fills rlBottom. The inflate
 * overloads create the layout and pass its root to bind. bind requires every child by ID, throws
 * with the name of the first one missing, and otherwise returns the filled holder.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class LayoutNormalAdAuthorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivPresence;

  @NonNull
  public final LinearLayout llUserName;

  /**
   * Despite being a separate field, this is the root view: bind casts the root to fill it instead
   * of searching by ID.
   */
  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvAllAuthorsAds;

  @NonNull
  public final TextView tvAuthorFrom;

  @NonNull
  public final TextView tvCustomFields;

  @NonNull
  public final TextView tvUserName;

  private LayoutNormalAdAuthorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivPresence,
      @NonNull LinearLayout llUserName, @NonNull RelativeLayout rlBottom,
      @NonNull TextView tvAllAuthorsAds, @NonNull TextView tvAuthorFrom,
      @NonNull TextView tvCustomFields, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPresence = ivPresence;
    this.llUserName = llUserName;
    this.rlBottom = rlBottom;
    this.tvAllAuthorsAds = tvAllAuthorsAds;
    this.tvAuthorFrom = tvAuthorFrom;
    this.tvCustomFields = tvCustomFields;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNormalAdAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNormalAdAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching is done explicitly below. Passing
    // attachToParent true with a null parent therefore throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_normal_ad_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNormalAdAuthorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets every failed lookup break to the single throw below. id keeps the ID
    // of whichever lookup failed, so only the first missing view, in lookup order, is reported.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivPresence;
      ImageView ivPresence = rootView.findViewById(id);
      if (ivPresence == null) {
        break missingId;
      }

      id = R.id.llUserName;
      LinearLayout llUserName = rootView.findViewById(id);
      if (llUserName == null) {
        break missingId;
      }

      // This cast sits between the lookups. A root that is not a RelativeLayout throws
      // ClassCastException only after the avatar, presence and user-name lookups have succeeded.
      RelativeLayout rlBottom = (RelativeLayout) rootView;

      id = R.id.tvAllAuthorsAds;
      TextView tvAllAuthorsAds = rootView.findViewById(id);
      if (tvAllAuthorsAds == null) {
        break missingId;
      }

      id = R.id.tvAuthorFrom;
      TextView tvAuthorFrom = rootView.findViewById(id);
      if (tvAuthorFrom == null) {
        break missingId;
      }

      id = R.id.tvCustomFields;
      TextView tvCustomFields = rootView.findViewById(id);
      if (tvCustomFields == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as rlBottom, so both fields refer to
      // one object.
      return new LayoutNormalAdAuthorBinding((RelativeLayout) rootView, ivAvatar, ivPresence,
          llUserName, rlBottom, tvAllAuthorsAds, tvAuthorFrom, tvCustomFields, tvUserName);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

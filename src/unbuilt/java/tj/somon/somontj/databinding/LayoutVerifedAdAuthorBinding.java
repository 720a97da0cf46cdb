/*
 * Gives typed, final access to the views of the layout_verifed_ad_author resource: a top
 * ConstraintLayout, a Guideline, three images and four text views. Both inflate methods end in
 * bind, which finds each child by id in a fixed order and throws NullPointerException naming the
 * first one absent. The public rlBottom field is the root itself, not a child, and is the same
 * object getRoot returns.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class LayoutVerifedAdAuthorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivPresence;

  @NonNull
  public final ImageView ivVerified;

  @NonNull
  public final ConstraintLayout rlBottom;

  @NonNull
  public final TextView tvAllAuthorsAds;

  @NonNull
  public final TextView tvAuthorFrom;

  @NonNull
  public final TextView tvCustomFields;

  @NonNull
  public final TextView tvUserName;

  /**
   * Only bind calls this, after every lookup succeeded; three ImageView and four TextView
   * parameters sit in a row, so their order must match the call in bind.
   */
  private LayoutVerifedAdAuthorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivAvatar, @NonNull ImageView ivPresence,
      @NonNull ImageView ivVerified, @NonNull ConstraintLayout rlBottom,
      @NonNull TextView tvAllAuthorsAds, @NonNull TextView tvAuthorFrom,
      @NonNull TextView tvCustomFields, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivAvatar = ivAvatar;
    this.ivPresence = ivPresence;
    this.ivVerified = ivVerified;
    this.rlBottom = rlBottom;
    this.tvAllAuthorsAds = tvAllAuthorsAds;
    this.tvAuthorFrom = tvAuthorFrom;
    this.tvCustomFields = tvCustomFields;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerifedAdAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerifedAdAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the add below runs when attachToParent is true and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_verifed_ad_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerifedAdAuthorBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // id is stored before each lookup. Example: if ivPresence is absent, guideline and ivAvatar
    // are found, id holds ivPresence's id at the break, and the exception names ivPresence.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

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

      id = R.id.ivVerified;
      ImageView ivVerified = rootView.findViewById(id);
      if (ivVerified == null) {
        break missingId;
      }

      // rlBottom is the passed root cast rather than a lookup, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout rlBottom = (ConstraintLayout) rootView;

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

      return new LayoutVerifedAdAuthorBinding((ConstraintLayout) rootView, guideline, ivAvatar,
          ivPresence, ivVerified, rlBottom, tvAllAuthorsAds, tvAuthorFrom, tvCustomFields,
          tvUserName);
    }
    // Reached only through a break; getResourceName turns the stored id into its package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the content_ad layout, so callers reach them without
 * repeated lookups. A binding comes either from inflate, which builds the layout and hands its
 * root to bind, or from bind on a view tree that already exists. bind looks up each required id in
 * a fixed order, stops at the first one not found and throws with that id's resource name.
 * Otherwise it passes every view to the private constructor. The geo-point part is wrapped in its
 * own nested binding, and the root itself also serves as the scroll view field.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import tj.somon.somontj.R;
import tj.somon.somontj.ui.detail.FloatingButtonScroll;

public final class ContentAdBinding implements ViewBinding {
  @NonNull
  private final FloatingButtonScroll rootView;

  @NonNull
  public final TextView adDesciption;

  @NonNull
  public final RelativeLayout adDescriptionContainer;

  @NonNull
  public final TextView adInfo;

  @NonNull
  public final TextView adPrice;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final AdView adView;

  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final FrameLayout anchor;

  @NonNull
  public final LinearLayout attrContainer;

  @NonNull
  public final RelativeLayout cityContainer;

  @NonNull
  public final TextView hitCount;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView ivDividerBeforeAttrContainer;

  @NonNull
  public final ImageView ivUserLogo;

  @NonNull
  public final ImageView ivVideo;

  /**
   * Nested binding built from the included geo-point view, so its inner views are reached through
   * it rather than through fields of this class.
   */
  @NonNull
  public final ContentAdGeopointBinding layoutGeoPoint;

  @NonNull
  public final NativeBannerView nativeAd;

  /**
   * Never searched by id: bind assigns the cast root here.
   */
  @NonNull
  public final FloatingButtonScroll nestedScrollView;

  @NonNull
  public final RelativeLayout pnlAdDetail;

  @NonNull
  public final LinearLayout pnlRecommendation;

  @NonNull
  public final ConstraintLayout pnlVideo;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView report;

  @NonNull
  public final RelativeLayout rlTitleDetail;

  @NonNull
  public final RecyclerView rvRecommendation;

  /**
   * Kept as the stub itself, so bind finds it only while the stub is still in the tree, before any
   * inflate of it replaces it.
   */
  @NonNull
  public final ViewStub stubAuthor;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ContentAdBinding(@NonNull FloatingButtonScroll rootView, @NonNull TextView adDesciption,
      @NonNull RelativeLayout adDescriptionContainer, @NonNull TextView adInfo,
      @NonNull TextView adPrice, @NonNull TextView adTitle, @NonNull AdView adView,
      @NonNull FrameLayout adsContainer, @NonNull FrameLayout anchor,
      @NonNull LinearLayout attrContainer, @NonNull RelativeLayout cityContainer,
      @NonNull TextView hitCount, @NonNull ImageView imageView, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView ivDividerBeforeAttrContainer,
      @NonNull ImageView ivUserLogo, @NonNull ImageView ivVideo,
      @NonNull ContentAdGeopointBinding layoutGeoPoint, @NonNull NativeBannerView nativeAd,
      @NonNull FloatingButtonScroll nestedScrollView, @NonNull RelativeLayout pnlAdDetail,
      @NonNull LinearLayout pnlRecommendation, @NonNull ConstraintLayout pnlVideo,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView report,
      @NonNull RelativeLayout rlTitleDetail, @NonNull RecyclerView rvRecommendation,
      @NonNull ViewStub stubAuthor) {
    this.rootView = rootView;
    this.adDesciption = adDesciption;
    this.adDescriptionContainer = adDescriptionContainer;
    this.adInfo = adInfo;
    this.adPrice = adPrice;
    this.adTitle = adTitle;
    this.adView = adView;
    this.adsContainer = adsContainer;
    this.anchor = anchor;
    this.attrContainer = attrContainer;
    this.cityContainer = cityContainer;
    this.hitCount = hitCount;
    this.imageView = imageView;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.ivDividerBeforeAttrContainer = ivDividerBeforeAttrContainer;
    this.ivUserLogo = ivUserLogo;
    this.ivVideo = ivVideo;
    this.layoutGeoPoint = layoutGeoPoint;
    this.nativeAd = nativeAd;
    this.nestedScrollView = nestedScrollView;
    this.pnlAdDetail = pnlAdDetail;
    this.pnlRecommendation = pnlRecommendation;
    this.pnlVideo = pnlVideo;
    this.relativeLayout = relativeLayout;
    this.report = report;
    this.rlTitleDetail = rlTitleDetail;
    this.rvRecommendation = rvRecommendation;
    this.stubAuthor = stubAuthor;
  }

  @Override
  @NonNull
  public FloatingButtonScroll getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that fit the
    // parent while leaving the add to the next step. When attachToParent is true, parent must not
    // be null, because addView is called on it.
    View root = inflater.inflate(R.layout.content_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null the break leaves id
    // naming exactly that view. For example, if adDesciption and adDescriptionContainer are found
    // but adInfo is not, the third check breaks with id equal to R.id.adInfo and the message names
    // adInfo; views later in the order are never searched.
    missingId: {
      id = R.id.adDesciption;
      // findViewById searches the root and its descendants and returns the first match. If the
      // view with this id is of another type, the assignment throws ClassCastException instead of
      // breaking.
      TextView adDesciption = rootView.findViewById(id);
      if (adDesciption == null) {
        break missingId;
      }

      id = R.id.adDescriptionContainer;
      RelativeLayout adDescriptionContainer = rootView.findViewById(id);
      if (adDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.adInfo;
      TextView adInfo = rootView.findViewById(id);
      if (adInfo == null) {
        break missingId;
      }

      id = R.id.adPrice;
      TextView adPrice = rootView.findViewById(id);
      if (adPrice == null) {
        break missingId;
      }

      id = R.id.adTitle;
      TextView adTitle = rootView.findViewById(id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adsContainer;
      FrameLayout adsContainer = rootView.findViewById(id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.anchor;
      FrameLayout anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.attrContainer;
      LinearLayout attrContainer = rootView.findViewById(id);
      if (attrContainer == null) {
        break missingId;
      }

      id = R.id.cityContainer;
      RelativeLayout cityContainer = rootView.findViewById(id);
      if (cityContainer == null) {
        break missingId;
      }

      id = R.id.hitCount;
      TextView hitCount = rootView.findViewById(id);
      if (hitCount == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.ivDividerBeforeAttrContainer;
      ImageView ivDividerBeforeAttrContainer = rootView.findViewById(id);
      if (ivDividerBeforeAttrContainer == null) {
        break missingId;
      }

      id = R.id.ivUserLogo;
      ImageView ivUserLogo = rootView.findViewById(id);
      if (ivUserLogo == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.layoutGeoPoint;
      View layoutGeoPoint = rootView.findViewById(id);
      if (layoutGeoPoint == null) {
        break missingId;
      }
      // Binding the included view here means a view missing inside it is reported by the nested
      // class's own exception with the inner id, not through this block's id.
      ContentAdGeopointBinding binding_layoutGeoPoint = ContentAdGeopointBinding.bind(layoutGeoPoint);

      id = R.id.nativeAd;
      NativeBannerView nativeAd = rootView.findViewById(id);
      if (nativeAd == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root that is not a FloatingButtonScroll throws
      // ClassCastException here, after every earlier lookup has passed.
      FloatingButtonScroll nestedScrollView = (FloatingButtonScroll) rootView;

      id = R.id.pnlAdDetail;
      RelativeLayout pnlAdDetail = rootView.findViewById(id);
      if (pnlAdDetail == null) {
        break missingId;
      }

      id = R.id.pnlRecommendation;
      LinearLayout pnlRecommendation = rootView.findViewById(id);
      if (pnlRecommendation == null) {
        break missingId;
      }

      id = R.id.pnlVideo;
      ConstraintLayout pnlVideo = rootView.findViewById(id);
      if (pnlVideo == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = rootView.findViewById(id);
      if (report == null) {
        break missingId;
      }

      id = R.id.rlTitleDetail;
      RelativeLayout rlTitleDetail = rootView.findViewById(id);
      if (rlTitleDetail == null) {
        break missingId;
      }

      id = R.id.rvRecommendation;
      RecyclerView rvRecommendation = rootView.findViewById(id);
      if (rvRecommendation == null) {
        break missingId;
      }

      id = R.id.stubAuthor;
      // The stub is found only if it has not yet been inflated and replaced; after that its id may
      // no longer resolve and bind would throw.
      ViewStub stubAuthor = rootView.findViewById(id);
      if (stubAuthor == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. Argument order must match the constructor's
      // parameters, and the root is passed twice, once as the root and once as nestedScrollView.
      return new ContentAdBinding((FloatingButtonScroll) rootView, adDesciption,
          adDescriptionContainer, adInfo, adPrice, adTitle, adView, adsContainer, anchor,
          attrContainer, cityContainer, hitCount, imageView, imageView4, imageView5,
          ivDividerBeforeAttrContainer, ivUserLogo, ivVideo, binding_layoutGeoPoint, nativeAd,
          nestedScrollView, pnlAdDetail, pnlRecommendation, pnlVideo, relativeLayout, report,
          rlTitleDetail, rvRecommendation, stubAuthor);
    }
    // getResourceName gives the full package:type/entry name of the failed id, so the message
    // shows which view is missing. It throws Resources.NotFoundException if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

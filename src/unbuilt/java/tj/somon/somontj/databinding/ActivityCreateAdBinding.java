/*
 * Binds the activity_create_ad layout, a CoordinatorLayout root with 38 parts: plain views,
 * project EditTextComponent and PickerComponent panels, a ConstraintLayout Group, and seven parts
 * wrapped in their own binding classes. inflate builds the layout and hands its root to bind,
 * which looks up each id in a fixed order, stops at the first one that is absent and throws a
 * NullPointerException naming it. For each wrapped part, bind first finds its root as a plain View
 * and then calls that class's bind on it, so those bindings are created in the middle of the
 * lookup sequence. The private constructor only ever receives a fully resolved set of parts.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import android.widget.CheckBox;
import androidx.constraintlayout.widget.Group;
import tj.somon.somontj.R;
import tj.somon.somontj.view.EditTextComponent;
import tj.somon.somontj.view.PickerComponent;

public final class ActivityCreateAdBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout attributesContainer;

  /**
   * The five RadioButtons are looked up directly by their own ids; bind does not check that they
   * sit inside radioGroup.
   */
  @NonNull
  public final RadioButton buttonOnlyChat;

  @NonNull
  public final RadioButton buttonOnlyEmail;

  @NonNull
  public final RadioButton buttonOnlyPhone;

  @NonNull
  public final RadioButton buttonPhoneChat;

  @NonNull
  public final RadioButton buttonPhoneEmail;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llEditors;

  /**
   * Bound as a NestedScrollView; bind only checks that it exists and does not scroll or configure
   * it.
   */
  @NonNull
  public final NestedScrollView nsvAdvert;

  /**
   * The EditTextComponent fields, like the PickerComponent ones, are project views; findViewById's
   * generic result is cast on assignment in bind, so a view of another class under the id throws
   * ClassCastException there rather than breaking out of the block.
   */
  @NonNull
  public final EditTextComponent pnlAdTittle;

  @NonNull
  public final EditTextComponent pnlCompanyName;

  @NonNull
  public final EditTextComponent pnlDescription;

  @NonNull
  public final LinearLayout pnlEditAd;

  @NonNull
  public final EditTextComponent pnlEmail;

  @NonNull
  public final PickerComponent pnlSelectCategory;

  @NonNull
  public final PickerComponent pnlSelectCity;

  @NonNull
  public final PickerComponent pnlSelectGeoPoint;

  @NonNull
  public final PickerComponent pnlSelectPhone;

  @NonNull
  public final PickerComponent pnlSelectPrice;

  @NonNull
  public final EditTextComponent pnlUserName;

  @NonNull
  public final EditTextComponent pnlVideo;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This field and vinLayout, videoLayout, videoLoader, floorplanLayout, bottomLayout and loader
   * hold binding objects made by those classes' bind methods, not the views found under their ids.
   */
  @NonNull
  public final LayoutCreateAdImagesBinding imageLayout;

  @NonNull
  public final LayoutCreateAdVinBinding vinLayout;

  @NonNull
  public final LayoutCreateAdVideoBinding videoLayout;

  @NonNull
  public final LayoutVideoLoaderBinding videoLoader;

  @NonNull
  public final LayoutFloorplanImagesBinding floorplanLayout;

  /**
   * pnlImei, pnlArticle, pnlItemLink and pnlVirtualTour are further EditTextComponent fields,
   * bound after the first five wrapped parts.
   */
  @NonNull
  public final EditTextComponent pnlImei;

  @NonNull
  public final EditTextComponent pnlArticle;

  @NonNull
  public final EditTextComponent pnlItemLink;

  @NonNull
  public final EditTextComponent pnlVirtualTour;

  /**
   * A ConstraintLayout Group; bind requires only that a view with this id exists and does not look
   * at the views the group refers to.
   */
  @NonNull
  public final Group groupMessenger;

  /**
   * Bound as a separate view; nothing here links this CheckBox to pickerWhatsApp or to
   * groupMessenger.
   */
  @NonNull
  public final CheckBox cbWhatsapp;

  @NonNull
  public final PickerComponent pickerWhatsApp;

  /**
   * bottomLayout and loader, the last two fields, are also the last two lookups in bind.
   */
  @NonNull
  public final LayoutCreateAdBottomBinding bottomLayout;

  @NonNull
  public final LayoutProgressBinding loader;

  /**
   * Receives the root plus 38 parts positionally; several arguments share a type, so a swapped
   * pair of EditTextComponent or PickerComponent arguments would still compile and put views in
   * the wrong fields.
   */
  private ActivityCreateAdBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout attributesContainer, @NonNull RadioButton buttonOnlyChat,
      @NonNull RadioButton buttonOnlyEmail, @NonNull RadioButton buttonOnlyPhone,
      @NonNull RadioButton buttonPhoneChat, @NonNull RadioButton buttonPhoneEmail,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llEditors, @NonNull NestedScrollView nsvAdvert,
      @NonNull EditTextComponent pnlAdTittle, @NonNull EditTextComponent pnlCompanyName,
      @NonNull EditTextComponent pnlDescription, @NonNull LinearLayout pnlEditAd,
      @NonNull EditTextComponent pnlEmail, @NonNull PickerComponent pnlSelectCategory,
      @NonNull PickerComponent pnlSelectCity, @NonNull PickerComponent pnlSelectGeoPoint,
      @NonNull PickerComponent pnlSelectPhone, @NonNull PickerComponent pnlSelectPrice,
      @NonNull EditTextComponent pnlUserName, @NonNull EditTextComponent pnlVideo,
      @NonNull RadioGroup radioGroup, @NonNull AppBarLayout appBarLayout,
      @NonNull Toolbar toolbar, @NonNull LayoutCreateAdImagesBinding imageLayout,
      @NonNull LayoutCreateAdVinBinding vinLayout, @NonNull LayoutCreateAdVideoBinding videoLayout,
      @NonNull LayoutVideoLoaderBinding videoLoader,
      @NonNull LayoutFloorplanImagesBinding floorplanLayout, @NonNull EditTextComponent pnlImei,
      @NonNull EditTextComponent pnlArticle, @NonNull EditTextComponent pnlItemLink,
      @NonNull EditTextComponent pnlVirtualTour, @NonNull Group groupMessenger,
      @NonNull CheckBox cbWhatsapp, @NonNull PickerComponent pickerWhatsApp,
      @NonNull LayoutCreateAdBottomBinding bottomLayout, @NonNull LayoutProgressBinding loader) {
    this.rootView = rootView;
    this.attributesContainer = attributesContainer;
    this.buttonOnlyChat = buttonOnlyChat;
    this.buttonOnlyEmail = buttonOnlyEmail;
    this.buttonOnlyPhone = buttonOnlyPhone;
    this.buttonPhoneChat = buttonPhoneChat;
    this.buttonPhoneEmail = buttonPhoneEmail;
    this.ivLogo = ivLogo;
    this.llEditors = llEditors;
    this.nsvAdvert = nsvAdvert;
    this.pnlAdTittle = pnlAdTittle;
    this.pnlCompanyName = pnlCompanyName;
    this.pnlDescription = pnlDescription;
    this.pnlEditAd = pnlEditAd;
    this.pnlEmail = pnlEmail;
    this.pnlSelectCategory = pnlSelectCategory;
    this.pnlSelectCity = pnlSelectCity;
    this.pnlSelectGeoPoint = pnlSelectGeoPoint;
    this.pnlSelectPhone = pnlSelectPhone;
    this.pnlSelectPrice = pnlSelectPrice;
    this.pnlUserName = pnlUserName;
    this.pnlVideo = pnlVideo;
    this.radioGroup = radioGroup;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.imageLayout = imageLayout;
    this.vinLayout = vinLayout;
    this.videoLayout = videoLayout;
    this.videoLoader = videoLoader;
    this.floorplanLayout = floorplanLayout;
    this.pnlImei = pnlImei;
    this.pnlArticle = pnlArticle;
    this.pnlItemLink = pnlItemLink;
    this.pnlVirtualTour = pnlVirtualTour;
    this.groupMessenger = groupMessenger;
    this.cbWhatsapp = cbWhatsapp;
    this.pickerWhatsApp = pickerWhatsApp;
    this.bottomLayout = bottomLayout;
    this.loader = loader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view that was passed to bind, already cast to CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ActivityCreateAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must add the returned root to a window or view
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so the call returns the layout's root, not parent; a true flag
    // instead adds the root below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAdBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run in this order, not in field order: appBarLayout is checked first though the
      // constructor takes it near the end, and the message always names the earliest absent id in
      // this sequence.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.attributesContainer;
      LinearLayout attributesContainer = rootView.findViewById(id);
      if (attributesContainer == null) {
        break missingId;
      }

      id = R.id.buttonOnlyChat;
      RadioButton buttonOnlyChat = rootView.findViewById(id);
      if (buttonOnlyChat == null) {
        break missingId;
      }

      id = R.id.buttonOnlyEmail;
      RadioButton buttonOnlyEmail = rootView.findViewById(id);
      if (buttonOnlyEmail == null) {
        break missingId;
      }

      id = R.id.buttonOnlyPhone;
      RadioButton buttonOnlyPhone = rootView.findViewById(id);
      if (buttonOnlyPhone == null) {
        break missingId;
      }

      id = R.id.buttonPhoneChat;
      RadioButton buttonPhoneChat = rootView.findViewById(id);
      if (buttonPhoneChat == null) {
        break missingId;
      }

      id = R.id.buttonPhoneEmail;
      RadioButton buttonPhoneEmail = rootView.findViewById(id);
      if (buttonPhoneEmail == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llEditors;
      LinearLayout llEditors = rootView.findViewById(id);
      if (llEditors == null) {
        break missingId;
      }

      id = R.id.nsvAdvert;
      NestedScrollView nsvAdvert = rootView.findViewById(id);
      if (nsvAdvert == null) {
        break missingId;
      }

      id = R.id.pnlAdTittle;
      EditTextComponent pnlAdTittle = rootView.findViewById(id);
      if (pnlAdTittle == null) {
        break missingId;
      }

      id = R.id.pnlCompanyName;
      EditTextComponent pnlCompanyName = rootView.findViewById(id);
      if (pnlCompanyName == null) {
        break missingId;
      }

      id = R.id.pnlDescription;
      EditTextComponent pnlDescription = rootView.findViewById(id);
      if (pnlDescription == null) {
        break missingId;
      }

      id = R.id.pnlEditAd;
      LinearLayout pnlEditAd = rootView.findViewById(id);
      if (pnlEditAd == null) {
        break missingId;
      }

      id = R.id.pnlEmail;
      EditTextComponent pnlEmail = rootView.findViewById(id);
      if (pnlEmail == null) {
        break missingId;
      }

      id = R.id.pnlSelectCategory;
      PickerComponent pnlSelectCategory = rootView.findViewById(id);
      if (pnlSelectCategory == null) {
        break missingId;
      }

      id = R.id.pnlSelectCity;
      PickerComponent pnlSelectCity = rootView.findViewById(id);
      if (pnlSelectCity == null) {
        break missingId;
      }

      id = R.id.pnlSelectGeoPoint;
      PickerComponent pnlSelectGeoPoint = rootView.findViewById(id);
      if (pnlSelectGeoPoint == null) {
        break missingId;
      }

      id = R.id.pnlSelectPhone;
      PickerComponent pnlSelectPhone = rootView.findViewById(id);
      if (pnlSelectPhone == null) {
        break missingId;
      }

      id = R.id.pnlSelectPrice;
      PickerComponent pnlSelectPrice = rootView.findViewById(id);
      if (pnlSelectPrice == null) {
        break missingId;
      }

      id = R.id.pnlUserName;
      EditTextComponent pnlUserName = rootView.findViewById(id);
      if (pnlUserName == null) {
        break missingId;
      }

      id = R.id.pnlVideo;
      EditTextComponent pnlVideo = rootView.findViewById(id);
      if (pnlVideo == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      // Found only as a View; typing it is left to the wrapping binding class.
      View imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the wrapping bind never gets null; an exception thrown
      // inside it is not caught here and leaves this method directly, skipping the missingId
      // message.
      LayoutCreateAdImagesBinding binding_imageLayout = LayoutCreateAdImagesBinding.bind(imageLayout);

      // Because these binds run mid-sequence, an absent id further down, such as pnlImei, is
      // reported only if every wrapping bind before it completes.
      id = R.id.vinLayout;
      View vinLayout = rootView.findViewById(id);
      if (vinLayout == null) {
        break missingId;
      }
      LayoutCreateAdVinBinding binding_vinLayout = LayoutCreateAdVinBinding.bind(vinLayout);

      id = R.id.videoLayout;
      View videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }
      LayoutCreateAdVideoBinding binding_videoLayout = LayoutCreateAdVideoBinding.bind(videoLayout);

      id = R.id.videoLoader;
      View videoLoader = rootView.findViewById(id);
      if (videoLoader == null) {
        break missingId;
      }
      // videoLoader, typed LayoutVideoLoaderBinding, is a separate part from videoLayout; each has
      // its own id and its own binding class.
      LayoutVideoLoaderBinding binding_videoLoader = LayoutVideoLoaderBinding.bind(videoLoader);

      id = R.id.floorplanLayout;
      View floorplanLayout = rootView.findViewById(id);
      if (floorplanLayout == null) {
        break missingId;
      }
      LayoutFloorplanImagesBinding binding_floorplanLayout = LayoutFloorplanImagesBinding.bind(floorplanLayout);

      id = R.id.pnlImei;
      EditTextComponent pnlImei = rootView.findViewById(id);
      if (pnlImei == null) {
        break missingId;
      }

      id = R.id.pnlArticle;
      EditTextComponent pnlArticle = rootView.findViewById(id);
      if (pnlArticle == null) {
        break missingId;
      }

      id = R.id.pnlItemLink;
      EditTextComponent pnlItemLink = rootView.findViewById(id);
      if (pnlItemLink == null) {
        break missingId;
      }

      id = R.id.pnlVirtualTour;
      EditTextComponent pnlVirtualTour = rootView.findViewById(id);
      if (pnlVirtualTour == null) {
        break missingId;
      }

      id = R.id.groupMessenger;
      // Typed as the ConstraintLayout Group class imported above, not a plain View, so the id must
      // belong to a Group in the layout.
      Group groupMessenger = rootView.findViewById(id);
      if (groupMessenger == null) {
        break missingId;
      }

      id = R.id.cbWhatsapp;
      CheckBox cbWhatsapp = rootView.findViewById(id);
      if (cbWhatsapp == null) {
        break missingId;
      }

      id = R.id.pickerWhatsApp;
      PickerComponent pickerWhatsApp = rootView.findViewById(id);
      if (pickerWhatsApp == null) {
        break missingId;
      }

      // bottomLayout is the sixth wrapped part; a failure inside LayoutCreateAdBottomBinding.bind
      // can only happen after all the panels above were found.
      id = R.id.bottomLayout;
      View bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }
      LayoutCreateAdBottomBinding binding_bottomLayout = LayoutCreateAdBottomBinding.bind(bottomLayout);

      id = R.id.loader;
      View loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }
      // loader is the final lookup; reaching the return means all 38 ids resolved.
      LayoutProgressBinding binding_loader = LayoutProgressBinding.bind(loader);

      // The cast to CoordinatorLayout happens only here, after every lookup and wrapping bind, so
      // a wrong root type surfaces as ClassCastException rather than through missingId.
      return new ActivityCreateAdBinding((CoordinatorLayout) rootView, attributesContainer,
          buttonOnlyChat, buttonOnlyEmail, buttonOnlyPhone, buttonPhoneChat, buttonPhoneEmail,
          ivLogo, llEditors, nsvAdvert, pnlAdTittle, pnlCompanyName, pnlDescription, pnlEditAd,
          pnlEmail, pnlSelectCategory, pnlSelectCity, pnlSelectGeoPoint, pnlSelectPhone,
          pnlSelectPrice, pnlUserName, pnlVideo, radioGroup, appBarLayout, toolbar,
          binding_imageLayout, binding_vinLayout, binding_videoLayout, binding_videoLoader,
          binding_floorplanLayout, pnlImei, pnlArticle, pnlItemLink, pnlVirtualTour,
          groupMessenger, cbWhatsapp, pickerWhatsApp, binding_bottomLayout, binding_loader);
    }
    // Example: if only ivLogo is missing, the first seven lookups pass, the eighth breaks out with
    // id set to R.id.ivLogo, and getResourceName turns it into the package:type/entry name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

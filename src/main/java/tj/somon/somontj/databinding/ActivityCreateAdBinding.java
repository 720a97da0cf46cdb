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

import tj.somon.somontj.R;
import tj.somon.somontj.view.EditTextComponent;
import tj.somon.somontj.view.PickerComponent;

/**
 * Holds the views of activity_create_ad. Every public field is assigned once in the constructor
 * and is non-null, since bind throws before construction when any id is absent.
 */
public final class ActivityCreateAdBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout attributesContainer;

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

  @NonNull
  public final NestedScrollView nsvAdvert;

  /**
   * The lookup uses R.id.pnlAdTittle exactly as spelled, so renaming the id in the layout needs
   * the same change in bind.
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
   * Arguments are matched by position, not by name. Several share a type: six EditTextComponent,
   * five PickerComponent, five RadioButton and three LinearLayout. Swapping two of the same type
   * still compiles but binds the wrong view. appBarLayout and toolbar come last here even though
   * appBarLayout is looked up first.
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
      @NonNull Toolbar toolbar) {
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
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout_*
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind always receives the inflated root itself. Attaching happens
    // afterwards, and requires a non-null parent when attachToParent is true.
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
    // Each id is checked in turn. The first null ends the block with id still holding that id, so
    // the message names only the first missing view.
    missingId: {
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

      // findViewById searches the root and its descendants and returns the first match. A
      // duplicate id inside an included layout binds whichever is found first. The root must be a
      // CoordinatorLayout or the cast throws ClassCastException.
      return new ActivityCreateAdBinding((CoordinatorLayout) rootView, attributesContainer,
          buttonOnlyChat, buttonOnlyEmail, buttonOnlyPhone, buttonPhoneChat, buttonPhoneEmail,
          ivLogo, llEditors, nsvAdvert, pnlAdTittle, pnlCompanyName, pnlDescription, pnlEditAd,
          pnlEmail, pnlSelectCategory, pnlSelectCity, pnlSelectGeoPoint, pnlSelectPhone,
          pnlSelectPrice, pnlUserName, pnlVideo, radioGroup, appBarLayout, toolbar);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. It throws
    // Resources.NotFoundException for an id the resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

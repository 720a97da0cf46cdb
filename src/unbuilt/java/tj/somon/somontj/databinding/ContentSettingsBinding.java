/*
 * Holds typed references to the views of the content_settings layout, so callers use fields
 * instead of calling findViewById. There are two ways to get an instance. inflate inflates the
 * layout and hands the result to bind. bind can also be called on a tree that is already inflated.
 * bind looks up each required id in turn and throws on the first one it cannot find. Once built,
 * every field is final and points into the one tree whose root getRoot returns. That root is a
 * NestedScrollView and also fills the nsvAdvert field.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.EditTextComponent;
import tj.somon.somontj.view.PickerComponent;

/**
 * Instances come only from the static factories because the constructor is private. Each field is
 * non-null because bind throws instead of building a binding when any lookup fails.
 */
public final class ContentSettingsBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot. bind passes the same object here as for
   * nsvAdvert.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnLogo;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llEditors;

  /**
   * Not found by id. bind assigns the root view itself, so this field and getRoot() refer to one
   * view.
   */
  @NonNull
  public final NestedScrollView nsvAdvert;

  /**
   * For this field and the other PickerComponent and EditTextComponent fields, findViewById casts
   * on assignment. If a view of another class sits at that id, bind throws ClassCastException
   * rather than reporting a missing id.
   */
  @NonNull
  public final PickerComponent pnlBlockedChatUsers;

  @NonNull
  public final EditTextComponent pnlCompanyName;

  @NonNull
  public final EditTextComponent pnlContactPhone;

  @NonNull
  public final EditTextComponent pnlEmail;

  @NonNull
  public final LinearLayout pnlEmailSettings;

  @NonNull
  public final EditTextComponent pnlFacebook;

  @NonNull
  public final EditTextComponent pnlInstagram;

  @NonNull
  public final EditTextComponent pnlLegalName;

  @NonNull
  public final LinearLayout pnlMessengerSettings;

  @NonNull
  public final EditTextComponent pnlName;

  @NonNull
  public final EditTextComponent pnlOk;

  @NonNull
  public final LinearLayout pnlPhones;

  @NonNull
  public final LinearLayout pnlPhoto;

  @NonNull
  public final LinearLayout pnlPushSettings;

  @NonNull
  public final PickerComponent pnlSelectCity;

  @NonNull
  public final EditTextComponent pnlSelectPhone;

  @NonNull
  public final EditTextComponent pnlTelegram;

  @NonNull
  public final EditTextComponent pnlViber;

  @NonNull
  public final EditTextComponent pnlWebsite;

  @NonNull
  public final EditTextComponent pnlWhatsapp;

  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final TextView tvLeaveAccount;

  /**
   * Stores the references and does no checks, so callers must pass views already found non-null.
   * Most parameters share the type EditTextComponent or LinearLayout, so passing two of them in
   * the wrong order would still compile but bind the wrong views. The argument order in bind must
   * match this list.
   */
  private ContentSettingsBinding(@NonNull NestedScrollView rootView, @NonNull Button btnLogo,
      @NonNull Button btnSave, @NonNull ImageView ivLogo, @NonNull LinearLayout llEditors,
      @NonNull NestedScrollView nsvAdvert, @NonNull PickerComponent pnlBlockedChatUsers,
      @NonNull EditTextComponent pnlCompanyName, @NonNull EditTextComponent pnlContactPhone,
      @NonNull EditTextComponent pnlEmail, @NonNull LinearLayout pnlEmailSettings,
      @NonNull EditTextComponent pnlFacebook, @NonNull EditTextComponent pnlInstagram,
      @NonNull EditTextComponent pnlLegalName, @NonNull LinearLayout pnlMessengerSettings,
      @NonNull EditTextComponent pnlName, @NonNull EditTextComponent pnlOk,
      @NonNull LinearLayout pnlPhones, @NonNull LinearLayout pnlPhoto,
      @NonNull LinearLayout pnlPushSettings, @NonNull PickerComponent pnlSelectCity,
      @NonNull EditTextComponent pnlSelectPhone, @NonNull EditTextComponent pnlTelegram,
      @NonNull EditTextComponent pnlViber, @NonNull EditTextComponent pnlWebsite,
      @NonNull EditTextComponent pnlWhatsapp, @NonNull TextView tvDeleteAccount,
      @NonNull TextView tvLeaveAccount) {
    this.rootView = rootView;
    this.btnLogo = btnLogo;
    this.btnSave = btnSave;
    this.ivLogo = ivLogo;
    this.llEditors = llEditors;
    this.nsvAdvert = nsvAdvert;
    this.pnlBlockedChatUsers = pnlBlockedChatUsers;
    this.pnlCompanyName = pnlCompanyName;
    this.pnlContactPhone = pnlContactPhone;
    this.pnlEmail = pnlEmail;
    this.pnlEmailSettings = pnlEmailSettings;
    this.pnlFacebook = pnlFacebook;
    this.pnlInstagram = pnlInstagram;
    this.pnlLegalName = pnlLegalName;
    this.pnlMessengerSettings = pnlMessengerSettings;
    this.pnlName = pnlName;
    this.pnlOk = pnlOk;
    this.pnlPhones = pnlPhones;
    this.pnlPhoto = pnlPhoto;
    this.pnlPushSettings = pnlPushSettings;
    this.pnlSelectCity = pnlSelectCity;
    this.pnlSelectPhone = pnlSelectPhone;
    this.pnlTelegram = pnlTelegram;
    this.pnlViber = pnlViber;
    this.pnlWebsite = pnlWebsite;
    this.pnlWhatsapp = pnlWhatsapp;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvLeaveAccount = tvLeaveAccount;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached to anything. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can build layout params for the root. Attaching
   * is done below with addView, and only when asked. Passing false keeps inflater.inflate
   * returning the layout's own root rather than the parent, so bind always receives the
   * NestedScrollView. If attachToParent is true, parent must be non-null because addView is called
   * on it.
   */
  @NonNull
  public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any required id makes this throw as well, so inflate never returns a partly
    // bound object.
    return bind(root);
  }

  /**
   * Looks up the required views under rootView in a fixed order and builds the binding only if
   * every one is found. id is reassigned before each lookup, so after a break it still holds the
   * id that failed. For example, if pnlEmail is absent, the block breaks with id equal to
   * R.id.pnlEmail, and the exception names that resource. rootView must be a NestedScrollView, or
   * the casts throw ClassCastException.
   */
  @NonNull
  public static ContentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any break inside it skips the return and falls through to the throw below the
    // block.
    missingId: {
      id = R.id.btnLogo;
      Button btnLogo = rootView.findViewById(id);
      if (btnLogo == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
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

      // The root itself is used here, so no id is assigned and no null check is needed. The cast
      // runs before the later lookups, so a root of the wrong type fails here first.
      NestedScrollView nsvAdvert = (NestedScrollView) rootView;

      id = R.id.pnlBlockedChatUsers;
      PickerComponent pnlBlockedChatUsers = rootView.findViewById(id);
      if (pnlBlockedChatUsers == null) {
        break missingId;
      }

      id = R.id.pnlCompanyName;
      EditTextComponent pnlCompanyName = rootView.findViewById(id);
      if (pnlCompanyName == null) {
        break missingId;
      }

      id = R.id.pnlContactPhone;
      EditTextComponent pnlContactPhone = rootView.findViewById(id);
      if (pnlContactPhone == null) {
        break missingId;
      }

      id = R.id.pnlEmail;
      EditTextComponent pnlEmail = rootView.findViewById(id);
      if (pnlEmail == null) {
        break missingId;
      }

      id = R.id.pnlEmailSettings;
      LinearLayout pnlEmailSettings = rootView.findViewById(id);
      if (pnlEmailSettings == null) {
        break missingId;
      }

      id = R.id.pnlFacebook;
      EditTextComponent pnlFacebook = rootView.findViewById(id);
      if (pnlFacebook == null) {
        break missingId;
      }

      id = R.id.pnlInstagram;
      EditTextComponent pnlInstagram = rootView.findViewById(id);
      if (pnlInstagram == null) {
        break missingId;
      }

      id = R.id.pnlLegalName;
      EditTextComponent pnlLegalName = rootView.findViewById(id);
      if (pnlLegalName == null) {
        break missingId;
      }

      id = R.id.pnlMessengerSettings;
      LinearLayout pnlMessengerSettings = rootView.findViewById(id);
      if (pnlMessengerSettings == null) {
        break missingId;
      }

      id = R.id.pnlName;
      EditTextComponent pnlName = rootView.findViewById(id);
      if (pnlName == null) {
        break missingId;
      }

      id = R.id.pnlOk;
      EditTextComponent pnlOk = rootView.findViewById(id);
      if (pnlOk == null) {
        break missingId;
      }

      id = R.id.pnlPhones;
      LinearLayout pnlPhones = rootView.findViewById(id);
      if (pnlPhones == null) {
        break missingId;
      }

      id = R.id.pnlPhoto;
      LinearLayout pnlPhoto = rootView.findViewById(id);
      if (pnlPhoto == null) {
        break missingId;
      }

      id = R.id.pnlPushSettings;
      LinearLayout pnlPushSettings = rootView.findViewById(id);
      if (pnlPushSettings == null) {
        break missingId;
      }

      id = R.id.pnlSelectCity;
      PickerComponent pnlSelectCity = rootView.findViewById(id);
      if (pnlSelectCity == null) {
        break missingId;
      }

      id = R.id.pnlSelectPhone;
      EditTextComponent pnlSelectPhone = rootView.findViewById(id);
      if (pnlSelectPhone == null) {
        break missingId;
      }

      id = R.id.pnlTelegram;
      EditTextComponent pnlTelegram = rootView.findViewById(id);
      if (pnlTelegram == null) {
        break missingId;
      }

      id = R.id.pnlViber;
      EditTextComponent pnlViber = rootView.findViewById(id);
      if (pnlViber == null) {
        break missingId;
      }

      id = R.id.pnlWebsite;
      EditTextComponent pnlWebsite = rootView.findViewById(id);
      if (pnlWebsite == null) {
        break missingId;
      }

      id = R.id.pnlWhatsapp;
      EditTextComponent pnlWhatsapp = rootView.findViewById(id);
      if (pnlWhatsapp == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccount;
      TextView tvDeleteAccount = rootView.findViewById(id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tvLeaveAccount;
      TextView tvLeaveAccount = rootView.findViewById(id);
      if (tvLeaveAccount == null) {
        break missingId;
      }

      // Reached only after all the lookups succeeded. The cast rootView and nsvAdvert are the same
      // object.
      return new ContentSettingsBinding((NestedScrollView) rootView, btnLogo, btnSave, ivLogo,
          llEditors, nsvAdvert, pnlBlockedChatUsers, pnlCompanyName, pnlContactPhone, pnlEmail,
          pnlEmailSettings, pnlFacebook, pnlInstagram, pnlLegalName, pnlMessengerSettings, pnlName,
          pnlOk, pnlPhones, pnlPhoto, pnlPushSettings, pnlSelectCity, pnlSelectPhone, pnlTelegram,
          pnlViber, pnlWebsite, pnlWhatsapp, tvDeleteAccount, tvLeaveAccount);
    }
    // getResourceName turns the numeric id into its package:type/entry name. If these resources do
    // not know the id, it throws Resources.NotFoundException instead of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

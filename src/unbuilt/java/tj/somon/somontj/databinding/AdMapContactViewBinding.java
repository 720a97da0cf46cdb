/*
 * Binds the ad_map_contact_view layout to typed fields: a next-action button, five radio buttons,
 * a radio group, two StatelyEditText fields, three StatelyPicker fields and an info text. inflate
 * builds the tree and hands its root to bind. bind resolves all thirteen children by id in
 * declaration order and throws on the first one missing. The binding keeps only these references
 * and adds no listeners or state.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.text.StatelyEditText;
import tj.somon.somontj.view.text.StatelyPicker;

public final class AdMapContactViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextAction;

  /**
   * The five radio buttons are looked up directly from the root, so each must be a descendant of
   * it. Their placement inside radioGroup is not checked here.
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
  public final StatelyEditText etEmail;

  @NonNull
  public final StatelyEditText etUser;

  @NonNull
  public final StatelyPicker pickerCity;

  @NonNull
  public final StatelyPicker pickerGeoCoder;

  @NonNull
  public final StatelyPicker pickerPhone;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView tvInfo;

  /**
   * Private: instances are built only by bind, after every lookup has succeeded, so no field is
   * ever null.
   */
  private AdMapContactViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNextAction, @NonNull RadioButton buttonOnlyChat,
      @NonNull RadioButton buttonOnlyEmail, @NonNull RadioButton buttonOnlyPhone,
      @NonNull RadioButton buttonPhoneChat, @NonNull RadioButton buttonPhoneEmail,
      @NonNull StatelyEditText etEmail, @NonNull StatelyEditText etUser,
      @NonNull StatelyPicker pickerCity, @NonNull StatelyPicker pickerGeoCoder,
      @NonNull StatelyPicker pickerPhone, @NonNull RadioGroup radioGroup,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnNextAction = btnNextAction;
    this.buttonOnlyChat = buttonOnlyChat;
    this.buttonOnlyEmail = buttonOnlyEmail;
    this.buttonOnlyPhone = buttonOnlyPhone;
    this.buttonPhoneChat = buttonPhoneChat;
    this.buttonPhoneEmail = buttonPhoneEmail;
    this.etEmail = etEmail;
    this.etUser = etUser;
    this.pickerCity = pickerCity;
    this.pickerGeoCoder = pickerGeoCoder;
    this.pickerPhone = pickerPhone;
    this.radioGroup = radioGroup;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdMapContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdMapContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent, if given, only supplies layout params. addView attaches
    // the root afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_map_contact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdMapContactViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before the lookup, so a break leaves id holding the failed lookup's id.
    // For example, if the layout had every view except picker_geo_coder, the nine earlier checks
    // pass and the exception names picker_geo_coder.
    missingId: {
      id = com.syverix.uneguimn.R.id.btnNextAction;
      Button btnNextAction = rootView.findViewById(id);
      if (btnNextAction == null) {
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

      // Snake-case layout ids such as et_email and picker_city map to camel-case field names.
      id = R.id.et_email;
      StatelyEditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_user;
      StatelyEditText etUser = rootView.findViewById(id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.picker_city;
      StatelyPicker pickerCity = rootView.findViewById(id);
      if (pickerCity == null) {
        break missingId;
      }

      id = R.id.picker_geo_coder;
      StatelyPicker pickerGeoCoder = rootView.findViewById(id);
      if (pickerGeoCoder == null) {
        break missingId;
      }

      id = R.id.picker_phone;
      StatelyPicker pickerPhone = rootView.findViewById(id);
      if (pickerPhone == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      // tvInfo is the last check, so its absence is reported only when all twelve views before it
      // were found.
      id = R.id.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      // All thirteen lookups have succeeded here. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new AdMapContactViewBinding((ConstraintLayout) rootView, btnNextAction, buttonOnlyChat,
          buttonOnlyEmail, buttonOnlyPhone, buttonPhoneChat, buttonPhoneEmail, etEmail, etUser,
          pickerCity, pickerGeoCoder, pickerPhone, radioGroup, tvInfo);
    }
    // getResourceName turns the int id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

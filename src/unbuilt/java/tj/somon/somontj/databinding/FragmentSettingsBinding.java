/*
 * Binds the views of the fragment_settings layout to typed fields, so callers can reach them
 * without looking them up themselves. inflate builds the view tree and hands it to bind. bind
 * finds each required child by id, wraps the shimmer view in its own binding, and passes
 * everything to the private constructor. If any required child is absent, bind stops at the first
 * one and throws an exception that names it, so a returned binding has every field filled.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.syverix.uneguimn.R;

/**
 * Instances come only from bind, either directly or through inflate. Every field is final and set
 * once, so a binding stays tied to the exact tree it was bound to.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The layout's top-level view, which bind casts to ConstraintLayout and getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkPriceReduction;

  @NonNull
  public final MaterialCheckBox checkSellCredit;

  @NonNull
  public final TextView emongoliaButton;

  @NonNull
  public final LinearLayout emongoliaLink;

  /**
   * A ConstraintLayout Group is a helper, not a container. Visibility changes made on it apply to
   * the views it references in the same layout.
   */
  @NonNull
  public final Group languageGroup;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final View separatorEmongolia;

  @NonNull
  public final View separatorMiddle;

  @NonNull
  public final View separatorTop;

  /**
   * Like languageGroup, this is a Group, whose visibility changes apply to the views it references
   * rather than to children of its own.
   */
  @NonNull
  public final Group settingsArea;

  /**
   * A nested binding for the shimmer view rather than a plain view; the shimmer's own children are
   * reached through its fields.
   */
  @NonNull
  public final FragmentSettingsShimmerBinding shimmer;

  @NonNull
  public final MaterialTextView textChatNotification;

  @NonNull
  public final MaterialTextView textDeleteAccount;

  @NonNull
  public final MaterialTextView textEmailNotification;

  @NonNull
  public final MaterialTextView textPushNotification;

  @NonNull
  public final MaterialTextView textSelectLanguages;

  @NonNull
  public final MaterialTextView textSelectLanguagesValue;

  @NonNull
  public final MaterialTextView textSelectTheme;

  @NonNull
  public final MaterialTextView textSelectThemeValue;

  /**
   * Private, so the only way in is through bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkPriceReduction, @NonNull MaterialCheckBox checkSellCredit,
      @NonNull TextView emongoliaButton, @NonNull LinearLayout emongoliaLink,
      @NonNull Group languageGroup, @NonNull View separatorBottom, @NonNull View separatorEmongolia,
      @NonNull View separatorMiddle, @NonNull View separatorTop, @NonNull Group settingsArea,
      @NonNull FragmentSettingsShimmerBinding shimmer,
      @NonNull MaterialTextView textChatNotification, @NonNull MaterialTextView textDeleteAccount,
      @NonNull MaterialTextView textEmailNotification, @NonNull MaterialTextView textPushNotification,
      @NonNull MaterialTextView textSelectLanguages,
      @NonNull MaterialTextView textSelectLanguagesValue,
      @NonNull MaterialTextView textSelectTheme, @NonNull MaterialTextView textSelectThemeValue) {
    this.rootView = rootView;
    this.checkPriceReduction = checkPriceReduction;
    this.checkSellCredit = checkSellCredit;
    this.emongoliaButton = emongoliaButton;
    this.emongoliaLink = emongoliaLink;
    this.languageGroup = languageGroup;
    this.separatorBottom = separatorBottom;
    this.separatorEmongolia = separatorEmongolia;
    this.separatorMiddle = separatorMiddle;
    this.separatorTop = separatorTop;
    this.settingsArea = settingsArea;
    this.shimmer = shimmer;
    this.textChatNotification = textChatNotification;
    this.textDeleteAccount = textDeleteAccount;
    this.textEmailNotification = textEmailNotification;
    this.textPushNotification = textPushNotification;
    this.textSelectLanguages = textSelectLanguages;
    this.textSelectLanguagesValue = textSelectLanguagesValue;
    this.textSelectTheme = textSelectTheme;
    this.textSelectThemeValue = textSelectThemeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind.
    return rootView;
  }

  /**
   * Inflates fragment_settings and binds it in one step. When attachToParent is true, parent must
   * be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only supplies layout params, and attaching happens
    // below only on request, so the value returned is the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Adds the inflated root as the last child of parent before its views are bound.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks 19 required children in a fixed order and fails on the first one missing. For example,
   * if both checkSellCredit and textDeleteAccount are absent, only checkSellCredit is reported,
   * because the scan stops there.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every break leaves this labeled block with id still holding the failed lookup, and control
    // falls through to the throw below. The return inside the block is the only success path.
    missingId: {
      id = R.id.checkPriceReduction;
      MaterialCheckBox checkPriceReduction = ViewBindings.findChildViewById(rootView, id);
      if (checkPriceReduction == null) {
        break missingId;
      }

      id = R.id.checkSellCredit;
      MaterialCheckBox checkSellCredit = ViewBindings.findChildViewById(rootView, id);
      if (checkSellCredit == null) {
        break missingId;
      }

      id = R.id.emongoliaButton;
      TextView emongoliaButton = ViewBindings.findChildViewById(rootView, id);
      if (emongoliaButton == null) {
        break missingId;
      }

      id = R.id.emongoliaLink;
      LinearLayout emongoliaLink = ViewBindings.findChildViewById(rootView, id);
      if (emongoliaLink == null) {
        break missingId;
      }

      id = R.id.languageGroup;
      Group languageGroup = ViewBindings.findChildViewById(rootView, id);
      if (languageGroup == null) {
        break missingId;
      }

      id = R.id.separatorBottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = R.id.separatorEmongolia;
      View separatorEmongolia = ViewBindings.findChildViewById(rootView, id);
      if (separatorEmongolia == null) {
        break missingId;
      }

      id = R.id.separatorMiddle;
      View separatorMiddle = ViewBindings.findChildViewById(rootView, id);
      if (separatorMiddle == null) {
        break missingId;
      }

      id = R.id.separatorTop;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = R.id.settingsArea;
      Group settingsArea = ViewBindings.findChildViewById(rootView, id);
      if (settingsArea == null) {
        break missingId;
      }

      id = R.id.shimmer;
      // The shimmer view is fetched as a plain View because its children are bound by
      // FragmentSettingsShimmerBinding on the next step.
      View shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }
      // Binding the shimmer happens here, before the lookups below, so anything this call throws
      // ends bind before textChatNotification is checked.
      FragmentSettingsShimmerBinding binding_shimmer =
          FragmentSettingsShimmerBinding.bind(shimmer);

      id = R.id.textChatNotification;
      MaterialTextView textChatNotification = ViewBindings.findChildViewById(rootView, id);
      if (textChatNotification == null) {
        break missingId;
      }

      id = R.id.textDeleteAccount;
      MaterialTextView textDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteAccount == null) {
        break missingId;
      }

      id = R.id.textEmailNotification;
      MaterialTextView textEmailNotification = ViewBindings.findChildViewById(rootView, id);
      if (textEmailNotification == null) {
        break missingId;
      }

      id = R.id.textPushNotification;
      MaterialTextView textPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (textPushNotification == null) {
        break missingId;
      }

      id = R.id.textSelectLanguages;
      MaterialTextView textSelectLanguages = ViewBindings.findChildViewById(rootView, id);
      if (textSelectLanguages == null) {
        break missingId;
      }

      id = R.id.textSelectLanguagesValue;
      MaterialTextView textSelectLanguagesValue = ViewBindings.findChildViewById(rootView, id);
      if (textSelectLanguagesValue == null) {
        break missingId;
      }

      id = R.id.textSelectTheme;
      MaterialTextView textSelectTheme = ViewBindings.findChildViewById(rootView, id);
      if (textSelectTheme == null) {
        break missingId;
      }

      id = R.id.textSelectThemeValue;
      MaterialTextView textSelectThemeValue = ViewBindings.findChildViewById(rootView, id);
      if (textSelectThemeValue == null) {
        break missingId;
      }

      // The cast means rootView must itself be a ConstraintLayout, in addition to containing every
      // child found above.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, checkPriceReduction,
          checkSellCredit, emongoliaButton, emongoliaLink, languageGroup, separatorBottom,
          separatorEmongolia, separatorMiddle, separatorTop, settingsArea, binding_shimmer,
          textChatNotification, textDeleteAccount, textEmailNotification, textPushNotification,
          textSelectLanguages, textSelectLanguagesValue, textSelectTheme, textSelectThemeValue);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it; it signals that the layout and this binding disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout_create_ad_email, a ConstraintLayout with a text input layout, a custom input
 * layout, a check icon and a Guideline. The inflate overloads create the tree and pass it to bind.
 * bind looks up the four children by id in field order. It either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import tj.somon.somontj.R;
import tj.somon.somontj.view.CustomTextInputLayout;

public final class LayoutCreateAdEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Material TextInputLayout, while adEmailLayout is the app's CustomTextInputLayout;
   * each cast in bind must match the widget in the layout.
   */
  @NonNull
  public final TextInputLayout adEmailEditText;

  @NonNull
  public final CustomTextInputLayout adEmailLayout;

  @NonNull
  public final AppCompatImageView emailCheck;

  @NonNull
  public final Guideline guideline;

  private LayoutCreateAdEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout adEmailEditText, @NonNull CustomTextInputLayout adEmailLayout,
      @NonNull AppCompatImageView emailCheck, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.adEmailEditText = adEmailEditText;
    this.adEmailLayout = adEmailLayout;
    this.emailCheck = emailCheck;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateAdEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateAdEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root. Attaching is
    // done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_create_ad_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateAdEmailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup skip to the error path with id still set.
    missingId: {
      id = R.id.adEmailEditText;
      TextInputLayout adEmailEditText = (TextInputLayout) rootView.findViewById(id);
      if (adEmailEditText == null) {
        break missingId;
      }

      id = R.id.adEmailLayout;
      // A view with this id that is not a CustomTextInputLayout makes this cast throw
      // ClassCastException rather than the NullPointerException below.
      CustomTextInputLayout adEmailLayout = (CustomTextInputLayout) rootView.findViewById(id);
      if (adEmailLayout == null) {
        break missingId;
      }

      id = R.id.emailCheck;
      AppCompatImageView emailCheck = (AppCompatImageView) rootView.findViewById(id);
      if (emailCheck == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      return new LayoutCreateAdEmailBinding((ConstraintLayout) rootView, adEmailEditText,
          adEmailLayout, emailCheck, guideline);
    }
    // If emailCheck is missing, adEmailEditText and adEmailLayout are found first, the break
    // leaves id at emailCheck's id, and the message ends in id/emailCheck.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the somon_phone_view layout: a RelativeLayout root holding a state image, a PrefixEditText
 * from this app's view package, a Material TextInputLayout, a FrameLayout and a Spinner. bind
 * looks up five children by id in field order and takes the root itself as phoneRelativeLayout. It
 * throws naming the first id not found; otherwise every field refers into the same tree.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import tj.somon.somontj.R;
import tj.somon.somontj.view.PrefixEditText;

public final class SomonPhoneViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final PrefixEditText phone;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final RelativeLayout phoneRelativeLayout;

  @NonNull
  public final FrameLayout pnlp;

  @NonNull
  public final Spinner spPrefix;

  private SomonPhoneViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivState,
      @NonNull PrefixEditText phone, @NonNull TextInputLayout phoneLayout,
      @NonNull RelativeLayout phoneRelativeLayout, @NonNull FrameLayout pnlp,
      @NonNull Spinner spPrefix) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
    this.phoneRelativeLayout = phoneRelativeLayout;
    this.pnlp = pnlp;
    this.spPrefix = spPrefix;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SomonPhoneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SomonPhoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.somon_phone_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SomonPhoneViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.syverix.uneguimn.R.id.ivState;
      ImageView ivState = rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.phone;
      // The lookup expects this app's PrefixEditText; a plain EditText under this id would throw
      // ClassCastException on assignment.
      PrefixEditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.phone_layout;
      TextInputLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      // phoneRelativeLayout is the root itself, so it is taken by cast with no lookup, and id
      // keeps the value from the previous step.
      RelativeLayout phoneRelativeLayout = (RelativeLayout) rootView;

      id = R.id.pnlp;
      FrameLayout pnlp = rootView.findViewById(id);
      if (pnlp == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.sp_prefix;
      Spinner spPrefix = rootView.findViewById(id);
      if (spPrefix == null) {
        break missingId;
      }

      return new SomonPhoneViewBinding((RelativeLayout) rootView, ivState, phone, phoneLayout,
          phoneRelativeLayout, pnlp, spPrefix);
    }
    // Reached only through a break, with id naming the first of ivState, phone, phone_layout, pnlp
    // or sp_prefix that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

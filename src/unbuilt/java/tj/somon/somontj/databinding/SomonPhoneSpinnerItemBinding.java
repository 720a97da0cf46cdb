/*
 * Binds the somon_phone_spinner_item layout, whose whole tree is a single TextView exposed both as
 * the root and as text1.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class SomonPhoneSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SomonPhoneSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SomonPhoneSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SomonPhoneSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even this single-view layout is inflated detached and attached only through addView when
    // requested.
    View root = inflater.inflate(R.layout.somon_phone_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SomonPhoneSpinnerItemBinding bind(@NonNull View rootView) {
    // There is no lookup that could fail, and the casts below accept null, so without this check a
    // null root would produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself text1, so a layout whose root is not a TextView throws ClassCastException
    // here.
    TextView text1 = (TextView) rootView;

    return new SomonPhoneSpinnerItemBinding((TextView) rootView, text1);
  }
}

/*
 * Binds the somon_preview_phone_spinner_item layout, a single TextView that serves as both root
 * and text1. It has the same shape as the non-preview spinner item binding but inflates its own
 * layout.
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

public final class SomonPreviewPhoneSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SomonPreviewPhoneSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SomonPreviewPhoneSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SomonPreviewPhoneSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; a true attachToParent adds the view to parent afterwards and needs
    // parent non-null.
    View root = inflater.inflate(R.layout.somon_preview_phone_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SomonPreviewPhoneSpinnerItemBinding bind(@NonNull View rootView) {
    // Guards null explicitly, because the casts below would pass a null root through and build a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and the root are one object; a root that is not a TextView throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new SomonPreviewPhoneSpinnerItemBinding((TextView) rootView, text1);
  }
}

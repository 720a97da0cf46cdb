/*
 * Binds the payment_success_dialog layout, a LinearLayout root with one TextView, tvPaymentLabel,
 * which bind must find by id or fail.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class PaymentSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPaymentLabel;

  private PaymentSuccessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPaymentLabel) {
    this.rootView = rootView;
    this.tvPaymentLabel = tvPaymentLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater makes it return the LinearLayout root rather than parent, so
    // bind receives the view it casts; addView attaches it when asked.
    View root = inflater.inflate(R.layout.payment_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id constant for the label comes from an R class in a different package; findViewById
      // matches by integer value, searching the root and its descendants.
      id = com.syverix.uneguimn.R.id.tvPaymentLabel;
      TextView tvPaymentLabel = rootView.findViewById(id);
      if (tvPaymentLabel == null) {
        break missingId;
      }

      return new PaymentSuccessDialogBinding((LinearLayout) rootView, tvPaymentLabel);
    }
    // With a single lookup, this path runs only when tvPaymentLabel is absent, so the message
    // always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

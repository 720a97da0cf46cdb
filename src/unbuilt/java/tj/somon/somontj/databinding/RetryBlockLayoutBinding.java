/*
 * Binds the retry_block_layout tree, whose LinearLayout root holds a button and an error text
 * view, and exposes them as typed fields. bind looks up the two children, treats the root itself
 * as the retry view, and throws naming the first missing id.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class RetryBlockLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout retry;

  @NonNull
  public final TextView tvErrorMessage;

  private RetryBlockLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
      @NonNull LinearLayout retry, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.retry = retry;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryBlockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetryBlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so a null parent works when attachToParent is false. A
    // true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.retry_block_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetryBlockLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.syverix.uneguimn.R.id.btnRetry;
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      // No lookup for retry: it is the root itself, cast to LinearLayout, so retry and getRoot
      // return the same object.
      LinearLayout retry = (LinearLayout) rootView;

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new RetryBlockLayoutBinding((LinearLayout) rootView, btnRetry, retry, tvErrorMessage);
    }
    // Only reached by a break; id then holds whichever of btnRetry or tvErrorMessage was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

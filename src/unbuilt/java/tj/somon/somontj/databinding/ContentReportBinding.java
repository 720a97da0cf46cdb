/*
 * Binds the content_report layout with a RelativeLayout root and four views. These are a button,
 * an EditText, its TextInputLayout and a TextView. inflate feeds the new tree to bind, which
 * either returns a binding with all four views or throws naming the first one not found.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import tj.somon.somontj.R;

public final class ContentReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button2;

  @NonNull
  public final EditText claimEdiText;

  @NonNull
  public final TextInputLayout claimEditTextLayout;

  @NonNull
  public final TextView textView3;

  private ContentReportBinding(@NonNull RelativeLayout rootView, @NonNull Button button2,
      @NonNull EditText claimEdiText, @NonNull TextInputLayout claimEditTextLayout,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.button2 = button2;
    this.claimEdiText = claimEdiText;
    this.claimEditTextLayout = claimEditTextLayout;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned and later added to parent only on
    // request.
    View root = inflater.inflate(R.layout.content_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReportBinding bind(@NonNull View rootView) {
    int id;
    // The EditText and its TextInputLayout are looked up separately. Either one missing ends the
    // block, and id then holds the absent view's id.
    missingId: {
      id = R.id.button2;
      Button button2 = (Button) rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.claimEdiText;
      EditText claimEdiText = (EditText) rootView.findViewById(id);
      if (claimEdiText == null) {
        break missingId;
      }

      id = R.id.claimEditTextLayout;
      // A view with this id that is not a TextInputLayout makes this cast throw
      // ClassCastException.
      TextInputLayout claimEditTextLayout = (TextInputLayout) rootView.findViewById(id);
      if (claimEditTextLayout == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      // All four views are non-null at this point. Casting the root requires it to be a
      // RelativeLayout.
      return new ContentReportBinding((RelativeLayout) rootView, button2, claimEdiText,
          claimEditTextLayout, textView3);
    }
    // Turns the first missing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

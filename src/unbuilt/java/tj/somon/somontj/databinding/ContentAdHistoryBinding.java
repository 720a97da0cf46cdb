/*
 * Wraps the content_ad_history layout with no child view references, so the binding exposes only
 * its root.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class ContentAdHistoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ContentAdHistoryBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAdHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAdHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_ad_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAdHistoryBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail at once with a message naming rootView, since no
    // child lookup would otherwise touch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentAdHistoryBinding(rootView);
  }
}

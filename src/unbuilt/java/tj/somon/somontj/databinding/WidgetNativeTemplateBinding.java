/*
 * Holds typed references to the views of the widget_native_template layout: an AdView and a
 * NativeBannerView inside a FrameLayout root. The inflate overloads inflate that layout,
 * optionally attach it to a parent, and pass the root to bind. bind finds adView and then
 * native_template by id. It builds the holder only when both are found, and otherwise throws with
 * the name of the first one missing.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import tj.somon.somontj.R;

public final class WidgetNativeTemplateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final NativeBannerView nativeTemplate;

  private WidgetNativeTemplateBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull NativeBannerView nativeTemplate) {
    this.rootView = rootView;
    this.adView = adView;
    this.nativeTemplate = nativeTemplate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNativeTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNativeTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's FrameLayout root instead of the parent, which is the view
    // bind expects. The optional addView then attaches it.
    View root = inflater.inflate(R.layout.widget_native_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNativeTemplateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order decides the error. With adView present but native_template missing, id holds
    // the native_template id when the break happens.
    missingId: {
      id = R.id.adView;
      AdView adView = (AdView) rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.native_template;
      NativeBannerView nativeTemplate = (NativeBannerView) rootView.findViewById(id);
      if (nativeTemplate == null) {
        break missingId;
      }

      return new WidgetNativeTemplateBinding((FrameLayout) rootView, adView, nativeTemplate);
    }
    // Reached only through a break. The stored id is converted to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

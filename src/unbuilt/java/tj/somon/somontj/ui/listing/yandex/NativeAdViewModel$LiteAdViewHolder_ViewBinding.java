/*
 * Sets the NativeAdViewModel row holder's native banner view and Google AdView to the
 * native_template and adView views of its layout, and clears both on unbind. Each lookup fails if
 * its id is missing or holds another view type. unbind works once; after it the holder fields are
 * null, and a second call throws IllegalStateException.
 */
package tj.somon.somontj.ui.listing.yandex;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import tj.somon.somontj.R;

public class NativeAdViewModel$LiteAdViewHolder_ViewBinding implements Unbinder {
  private NativeAdViewModel.LiteAdViewHolder target;

  public NativeAdViewModel$LiteAdViewHolder_ViewBinding(NativeAdViewModel.LiteAdViewHolder target,
      View source) {
    this.target = target;

    // The banner is looked up before the AdView, so a layout missing both reports native_template
    // first.
    target.mNativeBannerView = Utils.findRequiredViewAsType(source, R.id.native_template, "field 'mNativeBannerView'", NativeBannerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    NativeAdViewModel.LiteAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNativeBannerView = null;
    target.adView = null;
  }
}

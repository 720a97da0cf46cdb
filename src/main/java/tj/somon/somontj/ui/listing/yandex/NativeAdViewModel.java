/*
 * A list row that shows an advertisement tied to a LiteAd. When a Yandex native ad is set, bind
 * shows it in a template banner view; otherwise it shows a Google AdView, requests an ad for it
 * and hides the view if that load fails. When the build turns ads off, nothing is loaded and
 * visibility is left as it was. The LiteAd key's hash is the row identifier, and the with-methods
 * refill one instance and return it for chaining.
 */
package tj.somon.somontj.ui.listing.yandex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import java.util.List;

import tj.somon.somontj.BuildConfig;
import tj.somon.somontj.R;
import tj.somon.somontj.model.LiteAd;

public class NativeAdViewModel extends AbstractItem<NativeAdViewModel, NativeAdViewModel.LiteAdViewHolder> {
    /**
     * Null after the one-argument constructor; bindView then takes the Google AdView path.
     */
    protected NativeGenericAd mNativeAd;
    protected LiteAd mAd;
    protected String mTimeZone;

    public NativeAdViewModel(NativeGenericAd nativeAd, LiteAd liteAd) {
        this.mNativeAd = nativeAd;
        this.mAd = liteAd;
    }

    public NativeAdViewModel(LiteAd liteAd) {
        this.mAd = liteAd;
    }

    @Override
    public long getIdentifier() {
        // Dereferences mAd, so a LiteAd must be set before the adapter asks for the identifier.
        return mAd.getInternalKey().hashCode();
    }

    @Override
    public void bindView(LiteAdViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        // Returning here skips both loads and leaves both views with whatever visibility the
        // layout or an earlier bind of this holder gave them.
        if (!BuildConfig.ADS_ENABLED) return;
        if (mNativeAd != null) {
            // For a native ad, only the native banner view is made visible. adView is hidden.
            holder.mNativeBannerView.setAd(mNativeAd);
            holder.mNativeBannerView.setVisibility(View.VISIBLE);
            holder.adView.setVisibility(View.GONE);
            mNativeAd.loadImages();
        } else {
            holder.mNativeBannerView.setVisibility(View.GONE);
            holder.adView.setVisibility(View.VISIBLE);
            // A new default request is built and loaded on every bind in this branch, so a row
            // bound again asks for a new ad.
            AdRequest adRequest = new AdRequest.Builder().build();
            holder.adView.loadAd(adRequest);
            // On a failed load the AdView is hidden; the error code is used only by the super
            // call.
            holder.adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    holder.adView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void unbindView(LiteAdViewHolder holder) {
        // Only the base unbind runs; the ads and listener set in bindView stay on the holder's
        // views.
        super.unbindView(holder);
    }

    @Override
    public LiteAdViewHolder getViewHolder(View v) {
        return new LiteAdViewHolder(v);
    }

    public NativeAdViewModel withTimeZone(String timeZone) {
        mTimeZone = timeZone;
        return this;
    }

    public NativeAdViewModel withLiteAd(LiteAd liteAd) {
        mAd = liteAd;
        return this;
    }

    /**
     * Setting a native ad here moves the next bind from the AdView path to the banner path.
     */
    public NativeAdViewModel withNativeAd(NativeGenericAd nativeAd) {
        mNativeAd = nativeAd;
        return this;
    }

    public LiteAd getLiteAd() {
        return mAd;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.widget_native_template;
    }

    @Override
    public int getType() {
        return R.id.list_native_ad_item_id;
    }


    public class LiteAdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.native_template)
        NativeBannerView mNativeBannerView;

        @BindView(R.id.adView)
        AdView adView;

        LiteAdViewHolder(View view) {
            super(view);
            // Fills both view fields, so the layout must contain native_template and adView.
            ButterKnife.bind(this, view);
        }

    }
}

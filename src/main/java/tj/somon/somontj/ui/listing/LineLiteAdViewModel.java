/*
 * Shows one LiteAd as a listing row: its title, price, thumbnail, photo count, favorite state,
 * city and time, verified mark, and a new or viewed label. Callers supply the ad through the
 * constructor or withLiteAd, the time zone through withTimeZone, and a shared Glide request
 * builder through withRequestBuilder, all before the adapter calls bindView. bindView fills a
 * LiteAdViewHolder and calls bindImages, which subclasses can override. unbindView resets the
 * state that bindView changes, so a recycled holder starts from known values.
 */
package tj.somon.somontj.ui.listing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.math.BigDecimal;
import java.util.List;

import tj.somon.somontj.R;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.util.CustomFormats;
import tj.somon.somontj.utils.Views;

public class LineLiteAdViewModel extends AbstractItem<LineLiteAdViewModel, LineLiteAdViewModel.LiteAdViewHolder> implements AdViewModel {

    /**
     * Passed to Formats.formatCityTime and stays null if withTimeZone is never called.
     */
    private String mTimeZone;
    protected LiteAd mLiteAd;
    /**
     * Shared builder, cloned for each thumbnail load; it must be set before binding an ad that has
     * a thumbnail URL.
     */
    private RequestBuilder<Drawable> mRequestBuilder;

    public LineLiteAdViewModel() {

    }

    public LineLiteAdViewModel(LiteAd ad) {
        mLiteAd = ad;
    }

    @Override
    public long getIdentifier() {
        // The identifier is the hash of the ad's internal key, so the same ad keeps the same id
        // across refreshes; mLiteAd must be set before the adapter asks for it.
        return mLiteAd.getInternalKey().hashCode();
    }

    public class LiteAdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chkFavorite) public CheckBox cbFavorite;
        @BindView(R.id.rlItem) ViewGroup rlItem;
        @BindView(R.id.tvAdTitle) TextView adItemTitle;
        @BindView(R.id.tvPrice) TextView tvPrice;
        @BindView(R.id.tvCityAndDate) TextView tvCityAndDate;
        @Nullable @BindView(R.id.ivThumbnail) ImageView ivThumbnail; // not present in every layout
        @Nullable @BindView(com.syverix.uneguimn.R.id.rvImages) RecyclerView rvImages;
        @BindView(R.id.tvPhotoCount) TextView tvPhotoCount;
        @BindView(R.id.ivPhotoCount) ImageView ivPhotoCount;
        @BindView(R.id.ivVerified) ImageView ivVerified;
        @BindView(R.id.tvViewed) TextView tvViewed;

        LiteAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public LineLiteAdViewModel withLiteAd(LiteAd ad) {
        mLiteAd = ad;
        return this;
    }

    @Override
    public LiteAd getLiteAd() {
        return mLiteAd;
    }

    @Override
    public LineLiteAdViewModel withTimeZone(String timeZone) {
        this.mTimeZone = timeZone;
        return this;
    }

    @Override
    public void bindView(LiteAdViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        Context context = holder.itemView.getContext();
        // Set to 11 on every bind because unbindView sets it to 17; without this line a recycled
        // row would show the larger size.
        holder.tvCityAndDate.setTextSize(11);
        holder.adItemTitle.setText(mLiteAd.getTitle());
        final BigDecimal price = mLiteAd.getPrice();
        // Only a positive price is shown, so a null, zero or negative price gives empty text; for
        // example, a price of 0 shows "".
        if (price != null && price.compareTo(BigDecimal.ZERO) > 0) {
            holder.tvPrice.setText(CustomFormats.formatPriceWithConversion(context, price.doubleValue()));
        } else {
            holder.tvPrice.setText("");
        }
        bindImages(holder, context);

        final int imagesCount = mLiteAd.getImagesCount();
        // The count appears only for more than one image: 3 images show "3" with its icon, while 0
        // or 1 hides both views.
        if (imagesCount > 1) {
            holder.tvPhotoCount.setText(String.valueOf(imagesCount));
            holder.tvPhotoCount.setVisibility(View.VISIBLE);
            holder.ivPhotoCount.setVisibility(View.VISIBLE);
        } else {
            holder.tvPhotoCount.setVisibility(View.GONE);
            holder.ivPhotoCount.setVisibility(View.GONE);
        }
        holder.cbFavorite.setChecked(mLiteAd.isFavorite());
        String city = Formats.formatCityTime(context, mLiteAd, mTimeZone);
        holder.tvCityAndDate.setText(city);
        // INVISIBLE keeps the mark's space in the layout; a null user counts as not verified.
        holder.ivVerified.setVisibility(mLiteAd.getUser() != null && mLiteAd.getUser().isVerified() ? View.VISIBLE : View.INVISIBLE);

        // The new label wins over viewed: an ad that is both shows the new label, yet still gets
        // the viewed title color below.
        if (mLiteAd.isNewAd()) {
            holder.tvViewed.setVisibility(View.VISIBLE);
            holder.tvViewed.setText(R.string.new_ad_in_search);
        } else if (mLiteAd.isViewed()) {
            holder.tvViewed.setVisibility(View.VISIBLE);
            holder.tvViewed.setText(R.string.viewed);
        } else {
            holder.tvViewed.setVisibility(View.INVISIBLE);
        }

        if (mLiteAd.isViewed()) {
            holder.adItemTitle.setTextColor(ContextCompat.getColor(context, R.color.viewed_title_color));
        } else {
            holder.adItemTitle.setTextColor(ContextCompat.getColor(context, R.color.ad_list_item_title_text_color));
        }
    }

    public LineLiteAdViewModel withRequestBuilder(RequestBuilder<Drawable> requestBuilder) {
        mRequestBuilder = requestBuilder;
        return this;
    }

    @Override
    public void unbindView(LiteAdViewHolder holder) {
        super.unbindView(holder);
        // Resets the views that bindView sets, and hides the label with GONE, although bindView
        // uses INVISIBLE; the text size of 17 is set back to 11 on the next bind.
        holder.tvPrice.setText("");
        holder.cbFavorite.setChecked(false);
        holder.tvViewed.setVisibility(View.GONE);
        holder.tvCityAndDate.setText("");
        holder.tvCityAndDate.setTextSize(17);
        // Only layouts that contain a thumbnail view have a Glide target to clear.
        if (holder.ivThumbnail != null) {
            Views.clearGlideTarget(holder.ivThumbnail);
        }
    }

    @Override
    public LiteAdViewHolder getViewHolder(View v) {
        return new LiteAdViewHolder(v);
    }

    /**
     * Does nothing when the row layout has no ivThumbnail. An empty thumbnail URL clears the view
     * and loads the center-cropped placeholder. Any other URL goes through a clone of the shared
     * builder, so the builder's own options stay unchanged.
     */
    protected void bindImages(LiteAdViewHolder holder, Context context) {
        ImageView ivImage = holder.ivThumbnail;
        if (ivImage != null) {
            if (TextUtils.isEmpty(mLiteAd.getThumbUrl())) {
                Glide.with(context).clear(ivImage);
                Glide
                        .with(context)
                        .load(R.drawable.photo_placeholder)
                        .centerCrop()
                        .into(ivImage);
            } else {
                mRequestBuilder.clone()
                        .load(mLiteAd.getThumbUrl())
                        .centerCrop()
                        .into(ivImage);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_item;
    }

    @Override
    public int getType() {
        return R.id.list_ad_item_id;
    }
}

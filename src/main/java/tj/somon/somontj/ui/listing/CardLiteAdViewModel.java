/*
 * Renders one ad summary as a card row in a FastAdapter RecyclerView list. The owner sets the item
 * up through the fluent with... setters (ad, time zone, shared Glide request builder, preload size
 * provider), and the adapter then calls getViewHolder, bindView and unbindView as rows are
 * recycled. bindView fills the title, price, image, promotion badge, favorite state, verified mark
 * and new/viewed label from the LiteAd. unbindView resets the badge, price, favorite, label and
 * image load. The Glide builder and the size provider have no defaults and must be supplied before
 * the first bind.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.math.BigDecimal;
import java.util.List;

import tj.somon.somontj.R;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.util.CustomFormats;
import tj.somon.somontj.utils.Views;

public class CardLiteAdViewModel extends AbstractItem<CardLiteAdViewModel, CardLiteAdViewModel.LiteAdViewHolder> implements AdViewModel {

    private LiteAd mLiteAd;

    private String mTimeZone;

    /**
     * Pointed at this row's thumbnail on every bind so Glide preloading learns the target size;
     * bindView dereferences it, so withSizeProvider must be called first.
     */
    private ViewPreloadSizeProvider<String> mPreloadSizeProvider;

    /**
     * Base Glide request shared with other items; bindImage clones it before each load so per-item
     * load and centerCrop calls never alter the shared builder.
     */
    private RequestBuilder<Drawable> mRequestBuilder;

    /**
     * May be null; only a non-null category in the job rubric switches the image source to the
     * user's logo.
     */
    private final Category mAdCategory;

    public CardLiteAdViewModel(Category adCategory) {
        mAdCategory = adCategory;
    }

    /**
     * Both setters return this so an item can be configured in one chained expression.
     */
    @Override
    public CardLiteAdViewModel withTimeZone(String timeZone) {
        mTimeZone = timeZone;
        return this;
    }

    @Override
    public CardLiteAdViewModel withLiteAd(LiteAd liteAd) {
        mLiteAd = liteAd;
        return this;
    }

    @Override
    public LiteAd getLiteAd() {
        return mLiteAd;
    }

    /**
     * The adapter id comes from the internal key's hash, widened to long; withLiteAd must have run
     * before the adapter asks for it.
     */
    @Override
    public long getIdentifier() {
        return mLiteAd.getInternalKey().hashCode();
    }

    @Override
    public void bindView(LiteAdViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        Context context = holder.itemView.getContext();

        holder.tvTitle.setText(mLiteAd.getTitle());
        BigDecimal price = mLiteAd.getPrice();
        // Only strictly positive prices are shown; compareTo ignores scale, so 0.00 counts as zero
        // and, like null or a negative price, prints nothing.
        if (price != null && price.compareTo(BigDecimal.ZERO) > 0) {
            holder.tvPrice.setText(CustomFormats.formatPriceWithConversion(context, price.doubleValue()));
        } else {
            // Set explicitly because a recycled holder may still show the previous ad's price.
            holder.tvPrice.setText("");
        }

        mLiteAd.getId();

        String thumbUrl = mLiteAd.getThumbUrl();

        mPreloadSizeProvider.setView(holder.ivThumbnail);

        // Job listings show the advertiser's logo instead of the ad thumbnail
        if (mAdCategory != null && mAdCategory.isJobRubric()) {
            // A job ad without a user passes a null URL, which makes bindImage show the
            // placeholder.
            if (mLiteAd.getUser() != null) {
                bindImage(holder, context, mLiteAd.getUser().getLogo());
            } else {
                bindImage(holder, context, null);
            }
        } else {
            bindImage(holder, context, thumbUrl);
        }

        View pnlTopBorder = holder.pnlTopBorder;
        // Premium wins when both flags are set, giving the premium badge; with neither flag the
        // strip is GONE.
        if (mLiteAd.isInPremium()) {
            pnlTopBorder.setVisibility(View.VISIBLE);
            pnlTopBorder.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_premium));
        } else if (mLiteAd.isInTop()) {
            pnlTopBorder.setVisibility(View.VISIBLE);
            pnlTopBorder.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_top));
        } else {
            pnlTopBorder.setVisibility(View.GONE);
        }

        holder.cbFavorite.setChecked(mLiteAd.isFavorite());

        holder.ivVerified.setVisibility(mLiteAd.getUser() != null && mLiteAd.getUser().isVerified() ? View.VISIBLE : View.GONE);

        // The new label takes priority over the viewed label, while the title color below follows
        // only the viewed flag, so a new ad that was viewed shows "new" with the viewed title
        // color.
        if (mLiteAd.isNewAd()) {
            holder.tvViewed.setVisibility(View.VISIBLE);
            holder.tvViewed.setText(R.string.new_ad_in_search);
        } else {
            if (mLiteAd.isViewed()) {
                holder.tvViewed.setVisibility(View.VISIBLE);
                holder.tvViewed.setText(R.string.viewed);
            } else {
                holder.tvViewed.setVisibility(View.GONE);
            }
        }

        if (mLiteAd.isViewed()) {
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.viewed_title_color));
        } else {
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.ad_list_item_title_text_color));
        }
    }

    @Override
    public void unbindView(LiteAdViewHolder holder) {
        // Clears the badge, price, favorite and label, and cancels any pending Glide load so a
        // late image cannot land in a row that now shows another ad.
        super.unbindView(holder);

        holder.pnlTopBorder.setVisibility(View.GONE);
        holder.tvPrice.setText("");
        holder.cbFavorite.setChecked(false);
        holder.tvViewed.setVisibility(View.GONE);
        Views.clearGlideTarget(holder.ivThumbnail);
    }

    @Override
    public LiteAdViewHolder getViewHolder(View v) {
        return new LiteAdViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.card_ad_item;
    }

    @Override
    public int getType() {
        return R.id.card_ad_item_id;
    }

    public void bindImage(LiteAdViewHolder holder, Context context, String thumbUrl) {
        // A null or empty URL first clears the view's current request so an in-flight load cannot
        // overwrite the placeholder, then loads the bundled placeholder.
        if (TextUtils.isEmpty(thumbUrl)) {
            Glide.with(context).clear(holder.ivThumbnail);

            Glide.with(context)
                    .load(R.drawable.card_photo_placeholder)
                    .centerCrop()
                    .into(holder.ivThumbnail);
        } else {
            mRequestBuilder.clone()
                    .load(thumbUrl)
                    .centerCrop()
                    .into(holder.ivThumbnail);
        }
    }

    public void withRequestBuilder(RequestBuilder<Drawable> imageLoadBuilder) {
        mRequestBuilder = imageLoadBuilder;
    }

    public void withSizeProvider(ViewPreloadSizeProvider<String> spp) {
        mPreloadSizeProvider = spp;
    }

    /**
     * ButterKnife fills the annotated fields from the inflated card layout when the holder is
     * built.
     */
    public class LiteAdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivThumbnail)
        ImageView ivThumbnail;

        @BindView(R.id.chkFavorite)
        public CheckBox cbFavorite;

        @BindView(R.id.ivVerified)
        ImageView ivVerified;

        @BindView(R.id.rlItem)
        ViewGroup rlItem;

        @BindView(R.id.pnlTopBorder)
        View pnlTopBorder;

        @BindView(com.syverix.uneguimn.R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvPrice)
        TextView tvPrice;

        @BindView(R.id.tvViewed)
        TextView tvViewed;

        LiteAdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

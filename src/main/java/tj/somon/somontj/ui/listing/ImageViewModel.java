/*
 * Shows one image filling its cell in a list: the adapter builds a ViewHolder from the item_image
 * layout, which looks up the ImageView, and bindView then loads the stored URL into it with Glide.
 * A spinning progress drawable stands in while the URL loads, and the photo placeholder is shown
 * when the URL is null or empty or the load fails.
 */
package tj.somon.somontj.ui.listing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import tj.somon.somontj.R;

public class ImageViewModel extends AbstractItem<ImageViewModel, ImageViewModel.ViewHolder> {

    /**
     * Address set through setUrl; a null or empty value selects the placeholder branch in
     * bindView.
     */
    String mUrl;

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        RequestOptions options = RequestOptions.centerCropTransform();

        Context context = holder.itemView.getContext();

        // Builder with center crop, low priority and the photo placeholder for errors and null
        // models; bindView uses it only when there is a non-empty URL.
        RequestBuilder<Drawable> requestBuilder = Glide
                .with(context)
                .asDrawable()
                .error(R.drawable.photo_placeholder)
                .fallback(R.drawable.photo_placeholder)
                .apply(options)
                .priority(Priority.LOW);

        if (TextUtils.isEmpty(mUrl)) {
            // Clearing before the placeholder load means no earlier request for this recycled
            // holder is left running to replace the placeholder later.
            Glide.with(context).clear(holder.itemView);
            Glide
                    .with(context)
                    .load(R.drawable.photo_placeholder)
                    .placeholder(R.drawable.photo_placeholder)
                    .into(holder.ivThumbnail);
        } else {
            // A fresh progress drawable is made on each bind, tinted with the accent color and
            // started, and it shows until the image arrives.
            CircularProgressDrawable cpd = new CircularProgressDrawable(context);
            cpd.setStyle(CircularProgressDrawable.LARGE);
            cpd.setColorSchemeColors(ContextCompat.getColor(context, R.color.accent));
            cpd.start();
            // clone() leaves the builder's options unchanged when load and placeholder are added
            // for this one request.
            requestBuilder
                    .clone()
                    .load(mUrl)
                    .placeholder(cpd)
                    .into(holder.ivThumbnail);
        }
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
    }

    @Override
    public ViewHolder getViewHolder(final View v) {
        return new ViewHolder(v);
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_image;
    }

    @Override
    public int getType() {
        // Adapter type id that keeps this item's holders apart from other item kinds in the same
        // list.
        return R.id.list_top_ad_image_item_id;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image) ImageView ivThumbnail;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

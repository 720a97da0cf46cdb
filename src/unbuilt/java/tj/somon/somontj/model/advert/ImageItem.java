package tj.somon.somontj.model.advert;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import tj.somon.somontj.R;
import tj.somon.somontj.model.AdImage;

/**
 * Row showing one ad photo with delete and rotate buttons. The buttons are exposed on the holder
 * so the adapter can attach click handling.
 */
public class ImageItem extends AbstractItem<ImageItem, ImageItem.ViewHolder> {

    AdImage mAdImage;

    public ImageItem(AdImage image) {
        this.mAdImage = image;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        // Nothing is loaded for an invalid image, and the image view keeps whatever it showed
        // before.
        if (mAdImage.isValid()) {
            // Both memory and disk caching are skipped, so every bind reloads from the URL and
            // never shows a cached copy of it.
            Glide.with(holder.itemView.getContext())
                    .load(mAdImage.getUrl())
                    .apply(RequestOptions
                            .skipMemoryCacheOf(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(holder.mImageView);
        }
    }


    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
    }

    @Override
    public int getType() {
        return R.id.ad_image_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.image_item;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public AdImage getAdImage() {
        return mAdImage;
    }

    /**
     * Only the next bind shows the new image; no adapter refresh happens here.
     */
    public void setAdImage(AdImage adImage) {
        this.mAdImage = adImage;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.deleteImage)
        public ImageButton mBtnDelete;

        @BindView(R.id.rotateButton)
        ImageButton mBtnRotate;

        @BindView(vigo.sdk.R.id.image)
        ImageView mImageView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}

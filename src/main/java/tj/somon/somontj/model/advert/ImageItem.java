/*
 * Shows one AdImage as a Groupie list row, with an optional remove callback and a floor-plan flag.
 * bind sets up the delete button and, when the image is valid, loads its URL with Glide into the
 * image view. isSameAs lets the list match old and new rows by image instance and flag.
 */
package tj.somon.somontj.model.advert;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import tj.somon.somontj.R;
import tj.somon.somontj.model.AdImage;

/**
 * Row showing one ad photo with delete and rotate buttons. The delete button shows only when a
 * remove callback is given, and hands it this row's image.
 */
public class ImageItem extends Item<GroupieViewHolder> {

    /**
     * Can be replaced through setAdImage. Because isSameAs compares this reference, swapping it
     * changes which rows the item matches.
     */
    AdImage mAdImage;
    private final boolean mFloorPlan;
    @Nullable
    private final Function1<AdImage, Unit> mOnRemove;

    public ImageItem(AdImage image, boolean floorPlan, @Nullable Function1<AdImage, Unit> onRemove) {
        this.mAdImage = image;
        this.mFloorPlan = floorPlan;
        this.mOnRemove = onRemove;
    }

    @Override
    public void bind(@NonNull GroupieViewHolder holder, int position) {
        ImageButton delete = holder.itemView.findViewById(R.id.deleteImage);
        // Visibility and listener are set on every bind because a recycled view may still carry
        // the state of a row that had a callback.
        delete.setVisibility(mOnRemove == null ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(mOnRemove == null ? null : v -> mOnRemove.invoke(mAdImage));

        if (mAdImage.isValid()) {
            // Memory and disk caching are both off, so each bind fetches the URL again instead of
            // showing a cached bitmap.
            Glide.with(holder.itemView.getContext())
                    .load(mAdImage.getUrl())
                    .apply(RequestOptions
                            .skipMemoryCacheOf(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into((ImageView) holder.itemView.findViewById(R.id.image));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.image_item;
    }

    /**
     * A photo row and a floor-plan row of the same image are different rows.
     */
    @Override
    public boolean isSameAs(@NonNull Item<?> other) {
        // Compares images with ==, not equals, so two rows match only when they wrap the very same
        // AdImage object.
        return other instanceof ImageItem && ((ImageItem) other).mAdImage == mAdImage
                && ((ImageItem) other).mFloorPlan == mFloorPlan;
    }

    public AdImage getAdImage() {
        return mAdImage;
    }

    public void setAdImage(AdImage adImage) {
        this.mAdImage = adImage;
    }

}

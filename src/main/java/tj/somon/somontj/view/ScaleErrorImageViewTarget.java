package tj.somon.somontj.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableThumbnailImageViewTarget;

/**
 * Image target that swaps the scale type when loading fails.
 */
public class ScaleErrorImageViewTarget extends DrawableThumbnailImageViewTarget {
    ImageView.ScaleType mErrorScaleType;

    public ScaleErrorImageViewTarget(ImageView view, ImageView.ScaleType errorScaleType) {
        super(view);
        mErrorScaleType = errorScaleType;
    }

    /**
     * CENTER leaves the error drawable unscaled in the middle of the view.
     */
    public static ScaleErrorImageViewTarget errorCenter(ImageView view) {
        return new ScaleErrorImageViewTarget(view, ImageView.ScaleType.CENTER);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Super shows the error drawable; the scale type is set after it so that it applies to it.
        super.onLoadFailed(errorDrawable);
        getView().setScaleType(mErrorScaleType);
    }
}

/*
 * Stand-in for PhotoDraweeView (me.relex.photodraweeview): a Fresco SimpleDraweeView that shows a picture by its Uri
 * and lets the user zoom and pan it, through this folder's PhotoViewAttacher.
 */
package me.relex.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

public class PhotoDraweeView extends SimpleDraweeView {
    private final PhotoViewAttacher attacher;

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    public void setPhotoUri(Uri uri) {
        setImageURI(uri, null);
        attacher.update();
    }
}

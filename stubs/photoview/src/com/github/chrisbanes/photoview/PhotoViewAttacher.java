// Stand-in for PhotoView's PhotoViewAttacher: makes a plain ImageView zoomable (pinch and double tap to
// zoom, drag to pan while zoomed) by driving its image matrix; taps still reach the view's click listener.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    private static final float MAX_SCALE = 3f;
    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean zoomable = true;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private Drawable lastDrawable;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // an image loaded later (e.g. by Glide) is fitted again before it is drawn
        imageView.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (imageView.getDrawable() != lastDrawable) update();
            return true;
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * d.getScaleFactor()));
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
        // No fling is handled here, so a drag stops as soon as the finger lifts, unlike PhotoView,
        // which keeps the image moving at the fling's speed.
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() <= 1f) return false;
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap jumps between 2x and the fitted size with no animation here, unlike
                // PhotoView, which animates and steps from the minimum to its medium scale (1.75
                // by default), then to its maximum, then back to the minimum.
                float target = getScale() < 2f ? 2f : 1f;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                apply();
                return true;
            }
        });
        update();
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        update();
    }

    public boolean isZoomable() {
        return zoomable;
    }

    /** The user zoom on top of the fitted image (1 = fitted). */
    public float getScale() {
        float[] v = new float[9];
        suppMatrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** The scale type the image shows with while zooming is off. */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        update();
    }

    /** Fits the current drawable into the view again and drops the user zoom; call after the image changes. */
    public void update() {
        suppMatrix.reset();
        if (!zoomable) {
            lastDrawable = imageView.getDrawable();
            imageView.setScaleType(scaleType);
            return;
        }
        Drawable d = imageView.getDrawable();
        lastDrawable = d;
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        apply();
    }

    private void apply() {
        Drawable d = imageView.getDrawable();
        if (d != null) {
            // keep the zoomed image covering the view: no pan beyond its edges
            Matrix m = new Matrix(baseMatrix);
            m.postConcat(suppMatrix);
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(r);
            float vw = imageView.getWidth(), vh = imageView.getHeight();
            float dx = r.width() <= vw ? (vw - r.width()) / 2 - r.left : Math.min(0, -r.left) + Math.max(0, vw - r.right);
            float dy = r.height() <= vh ? (vh - r.height()) / 2 - r.top : Math.min(0, -r.top) + Math.max(0, vh - r.bottom);
            suppMatrix.postTranslate(dx, dy);
        }
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        imageView.setImageMatrix(m);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!zoomable || imageView.getDrawable() == null) return false;
        if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        return handled || scaleDetector.isInProgress() || getScale() > 1f && event.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        if (r - l != or - ol || b - t != ob - ot) update();
    }
}

/*
 * Material TextInputLayout subclass that uses reflection to read private fields declared on the
 * Material class: the collapsing hint helper, the temporary paint and the error view. init runs
 * after the super constructor and caches the helper and its two typeface setters; if a field or
 * method is missing or inaccessible, all three are set to null and the typeface setters do
 * nothing. The paint is re-read on each addView and on each getTopMargin, and the error view on
 * each getErrorHeight, so the values come from the layout's current fields.
 */
package tj.somon.somontj.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import timber.log.Timber;

public class CustomTextInputLayout extends com.google.android.material.textfield.TextInputLayout {

    /**
     * Hold the values of the private Material fields; they stay null, or keep their last value,
     * when a lookup fails.
     */
    private Paint mTmpPaint;
    private TextView mTmpErrorView;

    private Object collapsingTextHelper;
    private Method setCollapsedTypefaceMethod;
    private Method setExpandedTypefaceMethod;

    public CustomTextInputLayout(Context context) {
        this(context, null);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        initPaint();
    }

    /**
     * ascent() is negative above the baseline, so negating it gives the distance from the baseline
     * to the top of the text; for example, an ascent of -12.7 becomes 12. The result is 0 when no
     * paint could be read.
     */
    public int getTopMargin() {
        initPaint();
        if (mTmpPaint != null) {
            return (int) -mTmpPaint.ascent();
        }

        return 0;
    }

    /**
     * The result is 0 when the error view can't be read; it is also 0 before the view has been
     * laid out, since getHeight reports the last layout.
     */
    public int getErrorHeight() {
        getErrorView();
        if (mTmpErrorView != null) {
            return mTmpErrorView.getHeight();
        }

        return 0;
    }

    public void setCollapsedTypeface(Typeface typeface) {
        if (collapsingTextHelper == null) {
            return;
        }

        try {
            // Failures during the call are printed and swallowed, so the typeface simply stays
            // unchanged.
            setCollapsedTypefaceMethod.invoke(collapsingTextHelper, typeface);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void setExpandedTypeface(Typeface typeface) {
        if (collapsingTextHelper == null) {
            return;
        }

        try {
            setExpandedTypefaceMethod.invoke(collapsingTextHelper, typeface);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        try {
            // The lookup uses the Material class, not getClass(), because getDeclaredField only
            // finds fields declared on that exact class and not on its superclasses or subclasses.
            Field f = TextInputLayout.class.getDeclaredField("mCollapsingTextHelper");
            f.setAccessible(true);
            collapsingTextHelper = f.get(this);
            initPaint();

            setCollapsedTypefaceMethod = collapsingTextHelper.getClass().getDeclaredMethod("setCollapsedTypeface", Typeface.class);
            setCollapsedTypefaceMethod.setAccessible(true);

            setExpandedTypefaceMethod = collapsingTextHelper.getClass().getDeclaredMethod("setExpandedTypeface", Typeface.class);
            setExpandedTypefaceMethod.setAccessible(true);

        } catch (NoSuchFieldException e) {
            collapsingTextHelper = null;
            setCollapsedTypefaceMethod = null;
            setExpandedTypefaceMethod = null;
            Timber.e(e);
        } catch (IllegalAccessException e) {
            collapsingTextHelper = null;
            setCollapsedTypefaceMethod = null;
            setExpandedTypefaceMethod = null;
            Timber.e(e);
        } catch (NoSuchMethodException e) {
            collapsingTextHelper = null;
            setCollapsedTypefaceMethod = null;
            setExpandedTypefaceMethod = null;
            Timber.e(e);
        }
    }

    /**
     * Refreshes mTmpErrorView from the private field; on failure it logs and keeps the previous
     * value.
     */
    private void getErrorView() {
        try {
            Field f = TextInputLayout.class.getDeclaredField("mErrorView");
            f.setAccessible(true);
            mTmpErrorView = (TextView) f.get(this);

        } catch (NoSuchFieldException e) {
            Timber.e(e);
        } catch (IllegalAccessException e) {
            Timber.e(e);
        }
    }

    /**
     * On failure it logs and leaves mTmpPaint as it was, which may still be null.
     */
    private void initPaint() {
        try {
            Field f = TextInputLayout.class.getDeclaredField("mTmpPaint");
            f.setAccessible(true);
            mTmpPaint = (Paint) f.get(this);
        } catch (NoSuchFieldException e) {
            Timber.e(e);
        } catch (IllegalAccessException e) {
            Timber.e(e);
        }
    }
}

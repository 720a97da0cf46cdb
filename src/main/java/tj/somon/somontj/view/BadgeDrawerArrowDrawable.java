/*
 * Draws the drawer toggle's bars-or-arrow icon and, over its top-right corner, a filled circle
 * with short text on it. Each setter stores its value and calls invalidateSelf only when the value
 * really changes, so the next draw picks it up. draw always paints the icon first and then skips
 * the badge when it is disabled or when the text is null or empty.
 */
package tj.somon.somontj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.annotation.ColorInt;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.content.ContextCompat;
import androidx.core.util.ObjectsCompat;

import tj.somon.somontj.R;

public class BadgeDrawerArrowDrawable extends DrawerArrowDrawable {

    /**
     * Fraction of the drawable's size used twice: for the text size (of the intrinsic height) and
     * for the circle radius (of the bounds width); half of it places the circle's centre.
     */
    private static final float SIZE_FACTOR = 0.3f;
    private static final float HALF_SIZE_FACTOR = SIZE_FACTOR / 2;

    private boolean enabled = true;

    private String text;

    private Paint backgroundPaint = new Paint();
    private Paint textPaint;

    public BadgeDrawerArrowDrawable(Context context) {
        super(context);

        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.unread_chat_messages_badge_background));
        backgroundPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.unread_chat_messages_badge_text_color));
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is fixed once from the intrinsic height, while the circle below scales
        // with the current bounds, so changed bounds resize the circle but not the text.
        textPaint.setTextSize(getIntrinsicHeight() * SIZE_FACTOR);

        // The bars and arrow are painted white, separately from the two badge paints.
        super.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        // The icon is drawn before any early return, so it shows even when the badge is hidden,
        // and the badge paints over it.
        super.draw(canvas);
        if (!enabled) {
            return;
        }
        if (text == null || text.length() == 0) {
            return;
        }

        Rect bounds = getBounds();
        // With 100x100 bounds: cx = 100 * 0.85 = 85, cy = 100 * 0.15 = 15, and the radius is 100 *
        // 0.3 = 30.
        float cx = bounds.width() * (1 - HALF_SIZE_FACTOR);
        float cy = bounds.height() * HALF_SIZE_FACTOR;
        canvas.drawCircle(cx, cy, bounds.width() * SIZE_FACTOR, backgroundPaint);
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Align.CENTER centres the text on cx; adding half the measured glyph height (integer
        // division) moves the baseline down so the glyphs sit around cy.
        canvas.drawText(text, cx, cy + textBounds.height() / 2, textPaint);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            invalidateSelf();
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // ObjectsCompat.equals accepts null on either side, so switching between null and a string
        // also triggers a redraw.
        if (!ObjectsCompat.equals(this.text, text)) {
            this.text = text;
            invalidateSelf();
        }
    }

    @ColorInt
    public int getBackgroundColor() {
        return backgroundPaint.getColor();
    }

    public void setBackgroundColor(int backgroundColor) {
        if (backgroundPaint.getColor() != backgroundColor) {
            backgroundPaint.setColor(backgroundColor);
            invalidateSelf();
        }
    }

    @ColorInt
    public int getTextColor() {
        return textPaint.getColor();
    }

    public void setTextColor(int textColor) {
        if (textPaint.getColor() != textColor) {
            textPaint.setColor(textColor);
            invalidateSelf();
        }
    }
}

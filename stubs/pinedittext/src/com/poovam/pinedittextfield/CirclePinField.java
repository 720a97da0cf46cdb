// Stand-in for pin-edittext-field's CirclePinField: a PinField whose fields are circles, filled in the
// highlight colour once a digit is typed (the digits themselves stay hidden, as for a PIN).
package com.poovam.pinedittextfield;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class CirclePinField extends PinField {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePinField(Context context) {
        super(context);
    }

    public CirclePinField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePinField(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float fieldSize() {
        return 16 * density;
    }

    @Override
    protected float gap() {
        return 16 * density;
    }

    @Override
    protected void drawField(Canvas canvas, RectF rect, @Nullable Character c, boolean current) {
        float r = rect.width() / 2 - fieldPaint.getStrokeWidth();
        if (c != null) {
            fillPaint.setColor(highlightPaint.getColor());
            canvas.drawCircle(rect.centerX(), rect.centerY(), r, fillPaint);
        } else {
            canvas.drawCircle(rect.centerX(), rect.centerY(), r, current ? highlightPaint : fieldPaint);
        }
    }
}

// Stand-in for pin-edittext-field's PinField: an EditText for a short numeric code drawn as a row of
// numberOfFields boxes; it calls OnTextCompleteListener once every field is filled.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class PinField extends AppCompatEditText {

    public interface OnTextCompleteListener {
        /** Called with the full code; return true to hide the soft keyboard. */
        boolean onTextComplete(String enteredText);
    }

    private int numberOfFields = 4;
    private OnTextCompleteListener onTextCompleteListener;
    protected Paint fieldPaint;
    protected Paint highlightPaint;
    protected Paint textPaint;
    protected final float density = getResources().getDisplayMetrics().density;

    public PinField(Context context) {
        this(context, null);
    }

    public PinField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PinField(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        fieldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fieldPaint.setStyle(Paint.Style.STROKE);
        fieldPaint.setStrokeWidth(2 * density);
        fieldPaint.setColor(Color.GRAY);
        highlightPaint = new Paint(fieldPaint);
        highlightPaint.setColor(getCurrentTextColor());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // This stub reads only the literal noOfFields attribute from the view's own XML,
                // so a value set through a style or theme is ignored, unlike the library, which
                // reads its styled attributes.
                if ("noOfFields".equals(attrs.getAttributeName(i))) numberOfFields = attrs.getAttributeIntValue(i, 4);
            }
        }
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackground(null);
        setNumberOfFields(numberOfFields);
    }

    public int getNumberOfFields() {
        return numberOfFields;
    }

    public void setNumberOfFields(int numberOfFields) {
        this.numberOfFields = Math.max(1, numberOfFields);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.numberOfFields)});
        requestLayout();
        invalidate();
    }

    public void setHighlightPaintColor(int color) {
        highlightPaint.setColor(color);
        invalidate();
    }

    @Nullable
    public OnTextCompleteListener getOnTextCompleteListener() {
        return onTextCompleteListener;
    }

    public void setOnTextCompleteListener(@Nullable OnTextCompleteListener listener) {
        onTextCompleteListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (fieldPaint == null) return; // called from the super constructor
        if (text != null && text.length() == numberOfFields && lengthAfter > 0 && onTextCompleteListener != null
                && onTextCompleteListener.onTextComplete(text.toString())) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        int end = getText() == null ? 0 : getText().length();
        if (selStart != end || selEnd != end) setSelection(end);
        else super.onSelectionChanged(selStart, selEnd);
    }

    protected float fieldSize() {
        return Math.max(40 * density, getTextSize() * 2);
    }

    protected float gap() {
        return 12 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (numberOfFields * fieldSize() + (numberOfFields - 1) * gap()) + getPaddingLeft() + getPaddingRight();
        int h = (int) fieldSize() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText() == null ? "" : getText();
        float size = Math.min(fieldSize(), (getHeight() - getPaddingTop() - getPaddingBottom()));
        float total = numberOfFields * size + (numberOfFields - 1) * gap();
        float left = getPaddingLeft() + Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2);
        float top = getPaddingTop() + Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2);
        for (int i = 0; i < numberOfFields; i++) {
            float x = left + i * (size + gap());
            RectF rect = new RectF(x, top, x + size, top + size);
            Character c = i < text.length() ? text.charAt(i) : null;
            drawField(canvas, rect, c, i == text.length());
        }
    }

    /** Draws one field: its box (highlighted when filled or next to fill) and its digit. */
    protected void drawField(Canvas canvas, RectF rect, @Nullable Character c, boolean current) {
        canvas.drawRoundRect(rect, 4 * density, 4 * density, c != null || current ? highlightPaint : fieldPaint);
        if (c != null) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(String.valueOf(c), rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}

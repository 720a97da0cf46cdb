/*
 * EditText that draws the String held in its tag as a fixed prefix before the typed text. On the
 * first measure with a non-null tag, it adds the prefix's width to the left padding and remembers
 * the original compound left padding. onDraw paints the prefix at that original position on the
 * first line's baseline, so the typed text starts just after it.
 */
package tj.somon.somontj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PrefixEditText extends AppCompatEditText {

    /**
     * The value -1 means the padding has not been computed yet; it is computed only once, so a
     * later change of the tag does not adjust the padding.
     */
    float mOriginalLeftPadding = -1;

    public PrefixEditText(Context context) {
        super(context);
    }

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String prefix = (String) getTag();
        if (prefix != null) {
            float x = mOriginalLeftPadding;
            float y = getLineBounds(0, null);

            canvas.drawText(prefix, x, y, getPaint());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        calculatePrefix();
    }

    private void calculatePrefix() {
        if (mOriginalLeftPadding == -1) {
            String prefix = (String) getTag();
            if (prefix != null) {
                int len = prefix.length();
                float[] widths = new float[len];
                // The total width is the sum of the per-character widths; for example, widths of
                // 8, 8 and 4 give 20, and with a compound left padding of 16 the new left padding
                // is 36.
                getPaint().getTextWidths(prefix, widths);
                float textWidth = 0;
                for (float w : widths) {
                    textWidth += w;
                }
                mOriginalLeftPadding = getCompoundPaddingLeft();
                setPadding((int) (textWidth + mOriginalLeftPadding),
                        getPaddingTop(),
                        getPaddingRight(),
                        getPaddingBottom());

            }
        }
    }
}

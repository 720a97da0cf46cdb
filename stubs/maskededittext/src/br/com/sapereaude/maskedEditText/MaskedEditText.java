// Stand-in for MaskedEditText (br.com.sapereaude): an EditText that lays typed characters into a mask
// ('#' marks a typed character, anything else is shown as is, e.g. "+992 ## ###-##-##"); getRawText()
// gives the typed characters alone. The mask comes from setMask() or a "mask" attribute in the layout.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {

    private static final char SLOT = '#';
    @Nullable
    private String mask;
    private boolean formatting;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MaskedEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("mask".equals(attrs.getAttributeName(i))) mask = attrs.getAttributeValue(i);
            }
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || mask == null) return;
                String formatted = format(raw(s));
                if (!formatted.contentEquals(s)) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
                setSelection(s.length());
            }
        });
        if (mask != null && getText() != null) setText(getText().toString());
    }

    @Nullable
    public String getMask() {
        return mask;
    }

    public void setMask(@Nullable String mask) {
        String raw = getRawText();
        this.mask = mask;
        setText(mask == null ? raw : format(raw));
    }

    /** The typed characters without the mask's own characters. */
    public String getRawText() {
        return raw(getText() == null ? "" : getText());
    }

    private String raw(CharSequence text) {
        if (mask == null) return text.toString();
        int prefix = 0;
        while (prefix < mask.length() && mask.charAt(prefix) != SLOT) prefix++;
        // Text that doesn't begin like the mask is all typed characters (e.g. setText("9911..."));
        // otherwise the mask's own characters are skipped where they stand.
        boolean formatted = prefix == 0 || text.length() > 0 && text.charAt(0) == mask.charAt(0);
        StringBuilder out = new StringBuilder();
        int j = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (formatted && j < mask.length() && mask.charAt(j) != SLOT) {
                if (c == mask.charAt(j)) {
                    j++;
                    continue;
                }
                while (j < mask.length() && mask.charAt(j) != SLOT) j++;
            }
            j++;
            if (!Character.isWhitespace(c)) out.append(c);
        }
        return out.toString();
    }

    /** Puts raw characters into the mask's slots, up to the last slot that got one. */
    private String format(String raw) {
        if (mask == null) return raw;
        StringBuilder out = new StringBuilder();
        int r = 0;
        int end = 0;
        for (int i = 0; i < mask.length(); i++) {
            char m = mask.charAt(i);
            if (m == SLOT) {
                if (r >= raw.length()) break;
                out.append(raw.charAt(r++));
                end = out.length();
            } else {
                out.append(m);
            }
        }
        return raw.isEmpty() ? "" : out.substring(0, end);
    }
}

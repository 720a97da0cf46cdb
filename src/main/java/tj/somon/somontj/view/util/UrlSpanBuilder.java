/*
 * Builds a URLSpan whose drawing uses the chosen underline and an optional link colour: the
 * chained setters record them, and build() returns a span that applies them after the default link
 * styling in updateDrawState.
 */
package tj.somon.somontj.view.util;

import android.text.TextPaint;
import android.text.style.URLSpan;

/** Builds a URLSpan for the given url with the chosen underline and link colour. */
public class UrlSpanBuilder {
    private final String url;
    private boolean underline = true;
    private Integer linkColor;

    public UrlSpanBuilder(String url) {
        this.url = url;
    }

    public UrlSpanBuilder underline(boolean underline) {
        this.underline = underline;
        return this;
    }

    public UrlSpanBuilder linkColor(int color) {
        this.linkColor = color;
        return this;
    }

    public URLSpan build() {
        // Local copies fix the built span's look, so later setter calls on this builder affect
        // only spans built afterwards.
        final boolean underline = this.underline;
        final Integer linkColor = this.linkColor;
        return new URLSpan(url) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(underline);
                // With no chosen colour the paint keeps the colour the superclass set.
                if (linkColor != null) ds.setColor(linkColor);
            }
        };
    }
}

/*
 * Turns a chat message's BB-code text into the display text for a ChatMessageItem. The processor's
 * HTML output feeds two paths: Html.fromHtml renders it to styled text, and Jsoup scans it for
 * image sources. Messages without images keep the rendered text as is; otherwise inline image
 * spans are blanked out and the item is flagged as holding images.
 */
package tj.somon.somontj.ui.chat;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.kefirsf.bb.TextProcessor;

import tj.somon.somontj.model.AppCustomization;
import tj.somon.somontj.model.chat.FirebaseChatMessage;

class ChatMessageItemFactory {

    private final TextProcessor mProcessor;

    ChatMessageItemFactory(TextProcessor processor) {
        mProcessor = processor;
    }

    /**
     * The processed HTML is computed once and reused both for rendering and for URL extraction, so
     * both see the same markup.
     */
    ChatMessageItem createItem(FirebaseChatMessage message, String companionId, boolean imAuthor) {
        String processed = mProcessor.process(message.getText());
        Spanned spanned = Html.fromHtml(processed);
        List<String> imageUrls = getImageUrls(processed);
        if (imageUrls.isEmpty()) {
            return new ChatMessageItem(message, companionId, spanned, imAuthor);
        }
        SpannableStringBuilder spannable = cleanupSpannable(spanned);
        return new ChatMessageItem(message, companionId, spannable, !imageUrls.isEmpty(), imAuthor);
    }

    /**
     * Each ImageSpan's range is overwritten with as many spaces as characters it covered (a
     * one-character image placeholder becomes one space), so the text length and later span
     * offsets stay unchanged; the span is then removed.
     */
    static SpannableStringBuilder cleanupSpannable(Spanned spanned) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(spanned);
        ImageSpan[] imageSpans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
        if (imageSpans.length > 0) {
            for (ImageSpan span : imageSpans) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                spannable.replace(start, end, Strings.repeat(" ", end - start));
                spannable.removeSpan(span);
            }
        }
        return spannable;
    }

    /**
     * Wraps the fragment in an html element and parses it against the app's base URL. Only img
     * elements with a src attribute count; values come back in document order, duplicates kept, as
     * written in the markup because attr is read without the abs: prefix.
     */
    private List<String> getImageUrls(String text) {
        List<String> result = Lists.newArrayList();
        String baseUrl = AppCustomization.getBaseUrl();
        Document document = Jsoup.parse("<html>" + text + "</html>", baseUrl);
        Elements images = document.select("img[src]");
        for (Element element : images) {
            String href = element.attr("src");
            result.add(href);
        }
        return result;
    }
}

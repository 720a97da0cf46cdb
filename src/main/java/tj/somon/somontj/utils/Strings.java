package tj.somon.somontj.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syverix.uneguimn.R;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Locale;

import tj.somon.somontj.BuildConfig;
import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.util.CustomFormats;

/** Text helpers. */
public final class Strings {
    private Strings() {
    }

    public static boolean containsIgnoreCase(@Nullable String text, @Nullable CharSequence part) {
        if (text == null || part == null) return false;
        return text.toLowerCase(Locale.getDefault()).contains(part.toString().toLowerCase(Locale.getDefault()));
    }

    @Nullable
    public static String emptyToNull(@Nullable String text) {
        return TextUtils.isEmpty(text) ? null : text;
    }

    /** The server's error message for [throwable], else the throwable's own message. */
    public static String errorText(Throwable throwable) {
        String serverError = ErrorHandling.getError(throwable);
        if (!TextUtils.isEmpty(serverError)) return serverError;
        return throwable.getLocalizedMessage() != null ? throwable.getLocalizedMessage() : throwable.toString();
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Shows the HTML string [resId] in [textView] with clickable links. */
    public static void linkify(Context context, TextView textView, int resId) {
        textView.setText(fromHtml(context.getString(resId)));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The string under [key], or [fallback] when it is missing or null. */
    public static String optString(JSONObject json, String key, String fallback) {
        return json.isNull(key) ? fallback : json.optString(key, fallback);
    }

    /** Whether the user has a real name, not empty and not one of the placeholder names. */
    public static boolean validateUserName(@Nullable Profile profile) {
        String name = profile == null ? null : profile.getName();
        if (TextUtils.isEmpty(name)) return false;
        for (String forbidden : BuildConfig.FORBIDDEN_NAMES) {
            if (forbidden.equalsIgnoreCase(name.trim())) return false;
        }
        return true;
    }

    /**
     * The caption of a price: the amount, then "negotiable" (salary for job rubrics) and
     * "exchange" when they apply; without an amount only those words.
     */
    public static String formatPrice(Context context, boolean exchange, boolean negotiable, boolean freeStuffRubric,
                                     @Nullable BigDecimal price, @Nullable Category category) {
        StringBuilder out = new StringBuilder();
        if (price != null && price.compareTo(BigDecimal.ZERO) > 0) {
            out.append(CustomFormats.formatPriceWithConversion(context, price.doubleValue()));
        }
        if (negotiable) {
            if (out.length() > 0) out.append(", ");
            boolean job = category != null && category.isJobRubric();
            out.append(context.getString(job ? R.string.salaryNegotiable : R.string.Negotiable));
        }
        if (exchange) {
            if (out.length() > 0) out.append(", ");
            out.append(context.getString(R.string.Exchange));
        }
        return out.toString();
    }
}

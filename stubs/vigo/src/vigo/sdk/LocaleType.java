/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.LocaleType (the survey's language, from the system locale), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public enum LocaleType {
    ENGLISH("en"), RUSSIAN("ru"), ARABIC("ar");

    private final String language;

    LocaleType(String language) {
        this.language = language;
    }

    public Locale toLocale() {
        return new Locale(language);
    }

    /** Sets config.lang from the system's language (English when the SDK has no such language). */
    public static void getSystemLocale(Context context) {
        String system = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        config.lang = ENGLISH;
        for (LocaleType type : values()) if (type.language.equals(system)) config.lang = type;
    }

    /** The string resource in the given locale. */
    public static String getStringByLocale(Context context, int id, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration).getString(id);
    }
}

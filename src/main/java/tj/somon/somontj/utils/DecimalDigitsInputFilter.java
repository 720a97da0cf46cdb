/*
 * Rejects edits to a text field that would leave anything other than digits, optionally followed
 * by the locale's decimal separator and at most two digits.
 */
package tj.somon.somontj.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tj.somon.somontj.util.CustomFormats;

public class DecimalDigitsInputFilter implements InputFilter {

    private Pattern mPattern;

    public DecimalDigitsInputFilter() {
        mPattern = Pattern.compile("([0-9]{0,9})+((" + Pattern.quote(String.valueOf(CustomFormats.getDecimalSeparator())) + "[0-9]{0,2})?||(" + Pattern.quote(String.valueOf(CustomFormats.getDecimalSeparator())) + ")?)");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        // Splices the incoming text into a copy of the current content so the pattern checks the
        // whole result: with a '.' separator and "12.34" present, typing "5" gives "12.345", which
        // fails, so an empty string is returned and nothing is inserted.
        StringBuilder builder = new StringBuilder(dest);
        builder.replace(dstart, dend, source.subSequence(start, end).toString());
        Matcher matcher = mPattern.matcher(builder.toString());
        // Null accepts the edit unchanged; a rejected deletion returns the span it would remove,
        // which keeps that text in place.
        if (!matcher.matches()) {
            if (source.length() == 0)
                return dest.subSequence(dstart, dend);
            else
                return "";
        } else {
            return null;
        }
    }

}

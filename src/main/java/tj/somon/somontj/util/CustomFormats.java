/*
 * Turns numeric prices into display strings and parses them back, all through one number format
 * that uses a comma for decimals, a space between groups of three digits and at most two fraction
 * digits. formatPrice can shorten large prices to millions or billions before wrapping them in the
 * priceTemplate string resource, while formatForEditor turns grouping off. Every caller gets a new
 * DecimalFormat from getDecimalFormat, so changing one instance affects no other.
 */
package tj.somon.somontj.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syverix.uneguimn.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

public class CustomFormats {

    /**
     * Decides whether shortened prices get the million or billion word and the price template;
     * when false, only the bare shortened number is returned.
     */
    private static boolean isUnegui = true;

    private CustomFormats() {
    }

    public static String formatPriceWithConversion(@NonNull Context aContext, double aPrice) {
        return formatPrice(aContext, aPrice, true);
    }

    public static String formatPriceExact(@NonNull Context aContext, double aPrice) {
        return formatPrice(aContext, aPrice, false);
    }

    public static String formatPrice(@NonNull Context aContext, double aPrice, boolean aApplyConversion) {
        NumberFormat decimalFormat = getDecimalFormat();
        if (aApplyConversion) {

            // Example: 2500000 with conversion falls in this range, divides to 2.5 and formats as
            // 2,5 followed by the million word inside the template.
            if (aPrice >= 1000000 && aPrice < 1000000000) {
                double divided = aPrice / 1000000;
                if(isUnegui) {
                    return aContext.getString(R.string.priceTemplate, decimalFormat.format(divided) + " " + aContext.getString(R.string.text_million));
                }
                return decimalFormat.format(divided);
            }

            if (aPrice >= 1000000000) {
                double divided = aPrice / 1000000000;
                if(isUnegui) {
                    return aContext.getString(R.string.priceTemplate, decimalFormat.format(divided) + " " + aContext.getString(R.string.text_billion));
                }
                return decimalFormat.format(divided);
            }
        }

        // Reached when conversion is off or the price is below a million, negatives included;
        // 1234567.891 formats here as 1 234 567,89.
        return aContext.getString(R.string.priceTemplate, decimalFormat.format(aPrice));
    }

    public static String formatForEditor(@NonNull BigDecimal aPrice) {
        DecimalFormat decimalFormat = getDecimalFormat();
        decimalFormat.setGroupingUsed(false);
        return decimalFormat.format(aPrice.doubleValue());
    }

    @NonNull
    public static DecimalFormat getDecimalFormat() {
        final DecimalFormat decimalFormat = new DecimalFormat("#.##");
        decimalFormat.setGroupingUsed(true);
        decimalFormat.setGroupingSize(3);
        final DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator(getDecimalSeparator());
        decimalFormatSymbols.setGroupingSeparator(getGroupingSeparator());
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        decimalFormat.setMaximumFractionDigits(getMaxFractionDigits());
        return decimalFormat;
    }

    /**
     * A rejected string surfaces as the unchecked NumberFormatException; "1 234,5" parses to
     * 1234.5.
     */
    public static double parse(@NonNull String aString) {
        try {
            return getDecimalFormat().parse(aString).doubleValue();
        } catch (ParseException aE) {
            throw new NumberFormatException(aE.getMessage());
        }
    }

    public static char getDecimalSeparator() {
        return ',';
    }

    private static int getMaxFractionDigits() {return 2;}

    private static char getGroupingSeparator() {return ' ';}

}

package tj.somon.somontj.ui.payment;

import java.math.BigDecimal;

public class Payments {

    private static final String REGEX = "[^\\.0123456789]";

    // Keeps only digits and dots of the SKU and parses the remainder as a price
    public static BigDecimal getBasePriceFromSku(final String sku) {
        // "basic_4.99" gives 4.99, but every digit counts, so "p2_4.99" gives 24.99. No digits, or
        // two dots, make BigDecimal throw NumberFormatException.
        final String numeric = sku.replaceAll(REGEX, "");
        return new BigDecimal(numeric);
    }
}

/*
 * Converts between epoch milliseconds and RFC 1123 date strings such as "Sun, 06 Nov 1994 08:49:37
 * GMT", formatting and parsing in GMT with the US locale; a string that cannot be parsed is logged
 * and yields 0 instead of an exception.
 */
package tj.somon.somontj.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

class Api1_0 implements ApiConverter {

    private static final String RFC1123_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";

    static String formatEpochAsRfc1123(long epoch) {
        return newRfc1123Formatter().format(new Date(epoch));
    }

    @Override
    public long parseDateAsEpoch(String dateStr) throws ParseException {
        return parseDateAsEpochImpl(dateStr);
    }

    private static long parseDateAsEpochImpl(String dateStr) {
        try {
            SimpleDateFormat formatter = newRfc1123Formatter();
            Date date = formatter.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            Timber.e(e, "Unable to parse dateStr: %s, falling back to 0", dateStr);
        }
        return 0;
    }

    /**
     * Builds a new formatter on every call because SimpleDateFormat keeps mutable state and must
     * not be shared across threads.
     */
    private static SimpleDateFormat newRfc1123Formatter() {
        SimpleDateFormat formatter = new SimpleDateFormat(RFC1123_FORMAT, Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter;
    }
}

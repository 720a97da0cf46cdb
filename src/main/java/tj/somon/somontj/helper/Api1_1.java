/*
 * Parses ISO 8601 date-time strings into epoch milliseconds with Joda-Time; any failure is logged
 * and rethrown as a ParseException at offset 0.
 */
package tj.somon.somontj.helper;

import java.text.ParseException;

import org.joda.time.format.ISODateTimeFormat;

import timber.log.Timber;

class Api1_1 implements ApiConverter {

    @Override
    public long parseDateAsEpoch(String dateStr) throws ParseException {
        try {
            return ISODateTimeFormat.dateTimeParser().parseMillis(dateStr);
        } catch (Exception e) {
            Timber.e(e, "Unable to parse %s", dateStr);
            throw new ParseException(e.getMessage(), 0);
        }
    }

}

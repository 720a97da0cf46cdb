package tj.somon.somontj.helper;

import java.text.ParseException;

/** Reads the server's dates, whose format depends on the API version. */
public interface ApiConverter {
    long parseDateAsEpoch(String dateStr) throws ParseException;
}

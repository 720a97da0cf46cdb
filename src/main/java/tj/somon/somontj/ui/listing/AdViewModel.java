package tj.somon.somontj.ui.listing;

import tj.somon.somontj.model.LiteAd;

/**
 * A FastAdapter listing row that shows one ad: the listing sets its ad and time zone, and reads
 * the ad back (for clicks and image preloading).
 */
public interface AdViewModel {

    AdViewModel withTimeZone(String timeZone);

    AdViewModel withLiteAd(LiteAd liteAd);

    LiteAd getLiteAd();
}

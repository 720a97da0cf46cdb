/*
 * Keeps favorite ads in two Realm tables and mirrors that state onto cached LiteAd rows. Adding
 * writes a LocalFavorite with its flag false and marks LiteAds as favorites. Removing deletes
 * Favorite rows, unmarks LiteAds and rewrites the LocalFavorite with its flag true. Both then
 * start FavoritesUploadWorker, now or delayed, and log an event. updateFavorites replaces the
 * whole Favorite table, and getFavoriteIds reads LocalFavorite ids by their deleted flag.
 * getFavoriteIds and both favoriteLiteAd overloads use a Realm the caller passes and leave it
 * open; the other methods open one from SafeRealm and close it with try-with-resources.
 */
package tj.somon.somontj.favorite;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

import tj.somon.somontj.model.Favorite;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.model.LocalFavorite;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.utils.AppSettings;

public class Favorites {
    /**
     * Cap on non-deleted LocalFavorite rows while the user is not logged in. canAddFavorite
     * refuses once the count reaches 50.
     */
    private static final int MAX_COUNT_UNLOGGED = 50;
    public static final String EXTRA_AD_ITEM_IDS = "EXTRA_AD_ITEM_IDS";
    public static final int FAVORITE_LOGIN_REQUEST_CODE = 123;

    private Favorites() {

    }

    /**
     * adIds must not be null, because toIntegers reads its length. When updateLiteAd is false, the
     * LiteAd flags are left as they were.
     */
    public static void removeLocalFavorite(boolean updateLiteAd, int... adIds) {
        try (Realm realm = SafeRealm.get().realm()) {
            Integer[] ids = toIntegers(adIds);
            final RealmResults<LocalFavorite> favoriteItems = realm.where(LocalFavorite.class)
                    .in("id", ids)
                    .findAll();
            if (favoriteItems != null) {
                realm.executeTransaction(realm1 -> favoriteItems.deleteAllFromRealm());
            }
            if (updateLiteAd) {
                favoriteLiteAd(realm, false, adIds);
            }
        }
    }

    /**
     * Empties Favorite first and then LocalFavorite, each with its own Realm and transaction.
     * LiteAd favorite flags are not reset.
     */
    public static void clear() {
        clearFavorites();
        clearLocalFavorites();
    }

    public static boolean isFavorite(int adId) {
        try (Realm realm = SafeRealm.get().realm()) {
            // A LocalFavorite with deleted false is enough. A row marked deleted falls through to
            // the Favorite check. After removeFavorite(5) both checks miss, because that call also
            // deletes Favorite row 5, so the result is false.
            if (realm.where(LocalFavorite.class)
                    .equalTo("id", adId)
                    .and()
                    .equalTo("deleted", false)
                    .findFirst() != null) return true;
            final Favorite favoriteItem = realm.where(Favorite.class)
                    .equalTo("id", adId)
                    .findFirst();

            return favoriteItem != null;
        }
    }

    public static boolean canAddFavorite(int... adItemIds) {
        if (adItemIds == null) return false;
        Timber.v("addFavorite %s", Arrays.toString(adItemIds));
        try (Realm realm = SafeRealm.get().realm()) {
            // Logged-in users have no cap. When logged out, 49 active local favorites still allow
            // adding, while 50 returns false.
            if (!AppSettings.isLogged()) {
                long count = realm.where(LocalFavorite.class).equalTo("deleted", false).count();
                if (count >= MAX_COUNT_UNLOGGED) {
                    return false;
                }
            }
            return true;
        }
    }

    public static void addFavorite(boolean now, int... adItemIds) {
        if (adItemIds == null) return;

        // The cap is not checked here; only canAddFavorite applies it.
        addLocalFavorite(adItemIds);

        if (now) {
            FavoritesUploadWorker.startNow();
        } else {
            FavoritesUploadWorker.startDelayed();

        }

        EventLogger.logEvent("AddAdvToFavourites", "Favourites");
    }

    public static void removeFavorite(boolean now, int... adItemIds) {
        if (adItemIds != null) {
            Timber.v("removeFavorite %s", Arrays.toString(adItemIds));
        }

        // Favorite rows are removed first. The LocalFavorite is then rewritten with its flag true,
        // which leaves a record that getFavoriteIds(realm, true) returns afterwards.
        removeRemoteFavorite(adItemIds);
        markLocalFavoriteForDelete(adItemIds);

        if (now) {
            FavoritesUploadWorker.startNow();
        } else {
            FavoritesUploadWorker.startDelayed();
        }

        EventLogger.logEvent("RemoveAdvFromFavourites", "Favourites");
    }

    public static void updateFavorites(List<Integer> favoriteAdItemIds) {
        try (Realm realm = SafeRealm.get().realm()) {
            // Runs as two transactions, so the Favorite table is briefly empty between clearing
            // and refilling. favoriteAdItemIds must not be null. LiteAd rows for ids missing from
            // the new list keep their current flag.
            realm.executeTransaction(realm1 -> realm1.where(Favorite.class).findAll().deleteAllFromRealm());
            realm.executeTransaction(realm1 -> {
                Timber.v("updateFavorites %s", Arrays.toString(favoriteAdItemIds.toArray()));
                for (int id : favoriteAdItemIds) {
                    realm1.copyToRealmOrUpdate(new Favorite(id));
                    // Uses the single-id overload, which writes without opening a transaction. The
                    // varargs overload calls executeTransaction, and Realm does not allow a
                    // transaction to start inside another.
                    favoriteLiteAd(realm1, id, true);
                }
            });
        }
    }

    /**
     * Copies the id of each LocalFavorite whose deleted flag equals the argument into a new array,
     * in query order. No matches give an empty array.
     */
    public static int[] getFavoriteIds(Realm realm, boolean deleted) {
        final RealmResults<LocalFavorite> localFavoriteItems = realm.where(LocalFavorite.class).equalTo("deleted", deleted).findAll();
        int[] ids = new int[localFavoriteItems.size()];
        for (int i = 0; i < localFavoriteItems.size(); i++) {
            ids[i] = localFavoriteItems.get(i).getId();
        }
        Timber.v("getFavoriteIds (deleted=%s) %s", deleted, Arrays.toString(ids));
        return ids;
    }

    /**
     * Opens its own transaction, so it must not be called inside one. The refresh afterwards
     * brings this Realm instance up to the committed state.
     */
    private static void favoriteLiteAd(Realm realm, boolean fav, int... adItemIds) {
        final Integer[] ids = toIntegers(adItemIds);
        realm.executeTransaction(realm1 -> {
            final RealmResults<LiteAd> liteAds = realm1.where(LiteAd.class)
                    .in("id", ids)
                    .findAll();
            if (liteAds != null) {
                for (LiteAd liteAd : liteAds) {
                    liteAd.setFavorite(fav);
                }
            }
        });
        realm.refresh();
    }

    private static void removeRemoteFavorite(int... adItemIds) {
        try (Realm realm = SafeRealm.get().realm()) {
            Integer[] ids = toIntegers(adItemIds);
            final RealmResults<Favorite> favoriteItems = realm.where(Favorite.class)
                    .in("id", ids)
                    .findAll();
            if (favoriteItems != null) {
                realm.executeTransaction(realm1 -> favoriteItems.deleteAllFromRealm());
            }
            favoriteLiteAd(realm, false, adItemIds);
        }
    }

    private static void clearLocalFavorites() {
        try (Realm realm = SafeRealm.get().realm()) {
            final RealmResults<LocalFavorite> localFavoriteItems = realm.where(LocalFavorite.class)
                    .findAll();
            if (localFavoriteItems != null) {
                realm.executeTransaction(realm1 -> localFavoriteItems.deleteAllFromRealm());
            }
        }
    }

    private static void clearFavorites() {
        try (Realm realm = SafeRealm.get().realm()) {
            final RealmResults<Favorite> favoriteItems = realm.where(Favorite.class)
                    .findAll();
            if (favoriteItems != null) {
                realm.executeTransaction(realm1 -> favoriteItems.deleteAllFromRealm());
            }
        }
    }

    private static void addLocalFavorite(int... adItemIds) {
        if (adItemIds == null) return;
        Timber.v("addLocalFavorite %s", Arrays.toString(adItemIds));
        try (Realm realm = SafeRealm.get().realm()) {
            realm.executeTransaction(realm1 -> {
                for (int id : adItemIds) {
                    // copyToRealmOrUpdate needs a primary key. Adding an id that is already
                    // stored, even one flagged as deleted, therefore overwrites that row with its
                    // flag false instead of duplicating it.
                    realm1.copyToRealmOrUpdate(new LocalFavorite(id, false));
                }
            });
            favoriteLiteAd(realm, true, adItemIds);
        }
    }

    /**
     * The caller must already be inside a transaction, because the flag is set without starting
     * one.
     */
    private static void favoriteLiteAd(Realm realm, int adItemId, boolean fav) {
        final RealmResults<LiteAd> liteAds = realm.where(LiteAd.class)
                .equalTo("id", adItemId)
                .findAll();
        if (liteAds != null) {
            for (LiteAd liteAd : liteAds) {
                liteAd.setFavorite(fav);
            }
        }
    }

    private static void markLocalFavoriteForDelete(int... adItemIds) {
        if (adItemIds == null) return;
        Timber.v("markLocalFavoriteForDelete %s", Arrays.toString(adItemIds));
        try (Realm realm = SafeRealm.get().realm()) {
            realm.executeTransaction(realm1 -> {
                for (int id : adItemIds) {
                    // Upserts the row, so an id that was never added locally still gets a row with
                    // its flag true.
                    realm1.copyToRealmOrUpdate(new LocalFavorite(id, true));
                }
            });
        }
    }

    private static Integer[] toIntegers(int[] ints) {
        // Boxes the ids because RealmQuery.in takes an Integer array. The order of the ids is
        // kept.
        Integer[] integers = new Integer[ints.length];
        for (int i = 0; i < ints.length; i++) {
            integers[i] = ints[i];
        }
        return integers;
    }
}

/*
 * Declares the saved-search operations as RxJava types: Completable where only success or failure
 * matters, Single where one value comes back. Each search is addressed by its int searchId;
 * clearSavedSearch alone returns nothing.
 */
package tj.somon.somontj.domain.favorites.searches;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/** The user's saved searches, kept on the server and cached locally. */
public interface SearchRepository {
    Completable saveSearch(String query);

    void clearSavedSearch();

    Single<SavedSearchModel> getSavedSearch(int searchId);

    Single<List<SavedSearchModel>> favoriteSearch(boolean cacheFirst);

    Single<SavedSearchModel> switchNotification(int searchId, boolean value);

    Completable delete(int searchId);

    Completable resetNewAdsCount(int searchId);
}

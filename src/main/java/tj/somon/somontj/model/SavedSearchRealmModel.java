/*
 * Stores one saved search per id in Realm. The id and the raw query come only through the
 * two-argument constructor, because neither has a setter. The title attributes, the integer list
 * of new ads, the advert count and the push flag are set later through their setters.
 */
package tj.somon.somontj.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/** A saved search as cached locally: its query, titles, new adverts and push switch. */
@RealmClass
public class SavedSearchRealmModel extends RealmObject {
    /**
     * Primary key, so two stored searches can never share an id.
     */
    @PrimaryKey
    private int id;
    private String rawQuery;
    /**
     * Both lists start empty rather than null, so getTitles and getNewAds return a list even
     * before any setter runs.
     */
    private RealmList<AttributeRealmModel> titles = new RealmList<>();
    private RealmList<Integer> newAds = new RealmList<>();
    private int totalAvertCount;
    private boolean activePush;

    /**
     * Realm needs this no-argument constructor. An object built with it has id 0 and a null raw
     * query until Realm fills it.
     */
    public SavedSearchRealmModel() {
    }

    public SavedSearchRealmModel(int id, String rawQuery) {
        this.id = id;
        this.rawQuery = rawQuery;
    }

    public int getId() { return id; }
    public String getRawQuery() { return rawQuery; }
    public RealmList<AttributeRealmModel> getTitles() { return titles; }
    public void setTitles(RealmList<AttributeRealmModel> titles) { this.titles = titles; }
    public RealmList<Integer> getNewAds() { return newAds; }
    public void setNewAds(RealmList<Integer> newAds) { this.newAds = newAds; }
    public int getTotalAvertCount() { return totalAvertCount; }
    public void setTotalAvertCount(int totalAvertCount) { this.totalAvertCount = totalAvertCount; }
    public boolean isActivePush() { return activePush; }
    public void setActivePush(boolean activePush) { this.activePush = activePush; }
}

/*
 * A Realm record of one saved-search condition. It holds a key, a title and a list of string
 * values, set through the constructor and only read afterwards.
 */
package tj.somon.somontj.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

/** One condition of a saved search as stored: its key, title and values. */
@RealmClass
public class AttributeRealmModel extends RealmObject {
    private String key;
    private String title;
    /**
     * Starts empty, so the object Realm builds with the no-arg constructor has a list. The
     * three-argument constructor stores the caller's list as given, even if it is null.
     */
    private RealmList<String> values = new RealmList<>();

    public AttributeRealmModel() {
    }

    public AttributeRealmModel(String key, String title, RealmList<String> values) {
        this.key = key;
        this.title = title;
        this.values = values;
    }

    public String getKey() { return key; }

    public String getTitle() { return title; }

    public RealmList<String> getValues() { return values; }
}

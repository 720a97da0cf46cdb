/*
 * A Realm record of a sub-category row. compositeKey is the primary key and listId names the
 * listing the row belongs to. Callers set both through setters, while id, name and count have only
 * getters and come from parsing.
 */
package tj.somon.somontj.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/** A sub-category shown above a listing, with its number of adverts; kept per listing (listId). */
@RealmClass
public class ChildCategory extends RealmObject {
    @PrimaryKey
    private String compositeKey;
    private String listId;
    private int id;
    private String name;
    /**
     * Gson fills count from "count" or, failing that, from "adverts_count". If both keys appear,
     * the one that comes last in the JSON wins.
     */
    @SerializedName(value = "count", alternate = {"adverts_count"})
    private int count;

    public String getCompositeKey() { return compositeKey; }
    public void setCompositeKey(String compositeKey) { this.compositeKey = compositeKey; }
    public String getListId() { return listId; }
    public void setListId(String listId) { this.listId = listId; }
    public int getId() { return id; }
    public String getName() { return name; }
    public int getCount() { return count; }
}

/*
 * Holds one labelled filter of a saved search: a display title, its list of values and an optional
 * key. Gson fills the title and values from the JSON "name" and "value" fields.
 */
package tj.somon.somontj.domain.favorites.searches;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class Attribute implements Serializable, Type {

    @SerializedName("name")
    private String mTitle;

    @SerializedName("value")
    private List<String> mValues;

    private String mKey;

    /**
     * Leaves mKey null; RemoteSearchRepository rebuilds such attributes with the three-argument
     * constructor to attach the map key.
     */
    public Attribute(String title, List<String> values) {
        mTitle = title;
        mValues = values;
    }

    public Attribute(String key, String title, List<String> values) {
        mKey = key;
        mTitle = title;
        mValues = values;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public List<String> getValues() {
        return mValues;
    }

    public void setValues(List<String> values) {
        mValues = values;
    }
}

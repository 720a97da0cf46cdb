/*
 * Holds one JSON result object that Gson fills by matching each field to the snake_case key named
 * in its @SerializedName. The getters and setters only read and replace the fields, and they hand
 * back the same list and map objects that are stored.
 */
package tj.somon.somontj.domain.remote;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class Results {

    /**
     * Starts as null and stays null when the key is absent from the JSON, so callers must check
     * before iterating. The same holds for new_adverts and verbose_title.
     */
    @SerializedName("block_keys")
    private List<String> block_keys = null;
    @SerializedName("raw_query")
    private String raw_query;
    @SerializedName("new_adverts")
    private List<Integer> new_adverts = null;
    @SerializedName("friendly_url")
    private String friendly_url;
    /**
     * A missing id key leaves the int default of 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("verbose_title")
    private HashMap<String, String> verbose_title;

    public String getRaw_query() {
        return raw_query;
    }

    public void setRaw_query(String raw_query) {
        this.raw_query = raw_query;
    }

    public List<String> getBlock_keys() {
        return block_keys;
    }

    public void setBlock_keys(List<String> block_keys) {
        this.block_keys = block_keys;
    }

    public List<Integer> getNew_adverts() {
        return new_adverts;
    }

    public void setNew_adverts(List<Integer> new_adverts) {
        this.new_adverts = new_adverts;
    }

    public String getFriendly_url() {
        return friendly_url;
    }

    public void setFriendly_url(String friendly_url) {
        this.friendly_url = friendly_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public HashMap<String, String> getVerbose_title() {
        return verbose_title;
    }

    public void setVerbose_title(HashMap<String, String> verbose_title) {
        this.verbose_title = verbose_title;
    }
}

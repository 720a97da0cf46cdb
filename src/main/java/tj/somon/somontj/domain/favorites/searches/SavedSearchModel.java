/*
 * Holds one saved search mapped from JSON through Gson names: its id, raw query, advert total,
 * verbose titles, new advert ids and push flag, plus titles set separately. EMPTY and ERROR are
 * shared markers told apart by id. equals and hashCode use only the id, raw query, titles and new
 * advert ids.
 */
package tj.somon.somontj.domain.favorites.searches;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SavedSearchModel implements Serializable {

    /**
     * Id given to the ERROR marker, distinct from EMPTY's -1.
     */
    public static final int ERROR_ID = -666;
    /**
     * A marker with id -1, built as an anonymous subclass. Because equals compares getClass, it
     * equals only itself, never a plain model that has the same id.
     */
    public static final SavedSearchModel EMPTY = new SavedSearchModel() {
        {
            setId(-1);
        }
    };

    public static final SavedSearchModel ERROR = new SavedSearchModel() {
        {
            setId(ERROR_ID);
        }
    };

    @SerializedName("id")
    private int id;
    @SerializedName("adverts_cnt")
    private int totalAvertCount;
    @SerializedName("verbose_title")
    private Map<String, Attribute> verboseTitles;
    @SerializedName("raw_query")
    private String rawQuery;
    /**
     * Starts as an empty list rather than null.
     */
    @SerializedName("new_adverts")
    private List<Integer> newAds = new ArrayList<>();
    @SerializedName("push_active")
    private boolean pushActive;

    /**
     * Has no Gson name annotation and is filled through setTitles. Unlike verboseTitles, it takes
     * part in equals and hashCode.
     */
    private List<Attribute> mTitles;

    public boolean isPushActive() {
        return pushActive;
    }

    public void setPushActive(boolean pushActive) {
        this.pushActive = pushActive;
    }

    public int getTotalAvertCount() {
        return totalAvertCount;
    }

    public void setTotalAvertCount(int totalAvertCount) {
        this.totalAvertCount = totalAvertCount;
    }

    public String getRawQuery() {
        return rawQuery;
    }

    public void setRawQuery(String rawQuery) {
        this.rawQuery = rawQuery;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public List<Attribute> getTitles() {
        return mTitles;
    }

    public Map<String, Attribute> getVerboseTitles() {
        return verboseTitles;
    }

    public void setTitles(List<Attribute> titles) {
        this.mTitles = titles;
    }

    public List<Integer> getNewAds() {
        return newAds;
    }

    public void setNewAds(List<Integer> newCountAds) {
        this.newAds = newCountAds;
    }

    /**
     * Counts the entries in newAds, so it relies on newAds being non-null.
     */
    public int getNewCount() {
        return newAds.size();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SavedSearchModel that = (SavedSearchModel) o;

        if (id != that.id) {
            return false;
        }
        if (rawQuery != null ? !rawQuery.equals(that.rawQuery) : that.rawQuery != null) {
            return false;
        }
        if (mTitles != null ? !mTitles.equals(that.mTitles) : that.mTitles != null) {
            return false;
        }
        return newAds != null ? newAds.equals(that.newAds) : that.newAds == null;

    }

    @Override
    public int hashCode() {
        int result = rawQuery != null ? rawQuery.hashCode() : 0;
        result = 31 * result + id;
        result = 31 * result + (mTitles != null ? mTitles.hashCode() : 0);
        result = 31 * result + (newAds != null ? newAds.hashCode() : 0);
        return result;
    }
}

/*
 * Gson fills this picture record from JSON, and the accessors read and write the same public
 * fields. Being Serializable, it can be written whole to a Java object stream.
 */
package tj.somon.somontj.domain.entity;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

/** A picture of one of the user's adverts. */
public class SyverixImage implements Serializable {
    public int id;
    public String url;
    public String orig;
    /**
     * The JSON key is_flatplan differs from the Java field name, so Gson needs this annotation to
     * map it.
     */
    @SerializedName("is_flatplan")
    public boolean isFloorPlan;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getOrig() { return orig; }
    public void setOrig(String orig) { this.orig = orig; }
    public boolean isFloorPlan() { return isFloorPlan; }
    public void setFloorPlan(boolean isFloorPlan) { this.isFloorPlan = isFloorPlan; }
}

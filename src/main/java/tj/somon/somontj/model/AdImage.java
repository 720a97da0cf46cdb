/*
 * A picture record for an advert, stored by Realm and serializable. The constructors take the url
 * or path, the local flag, the advert id and, optionally, a floor-plan flag. Every other change
 * goes through plain setters, and nothing here keeps the flags in step with each other after
 * construction.
 */
package tj.somon.somontj.model;

import java.io.Serializable;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

/**
 * A picture of an advert: a local file path until uploaded (local), then the server url and
 * imageId. timestamp tells pictures of one ad apart; localOrder keeps the user's order.
 */
@RealmClass
public class AdImage extends RealmObject implements Serializable {
    public int imageId;
    private int mAdvertId;
    public String url;
    private boolean isFloorPlan;
    private boolean mUploaded;
    public boolean local;
    /**
     * Set to the clock when the object is constructed; setTimestamp replaces it.
     */
    public long timestamp = System.currentTimeMillis();
    public int localOrder;

    /**
     * Realm needs a public no-arg constructor to build the objects it manages.
     */
    public AdImage() {
    }

    public AdImage(String url, boolean local, int advertId) {
        this(url, local, advertId, false);
    }

    public AdImage(String url, boolean local, int advertId, boolean floorPlan) {
        this.url = url;
        this.local = local;
        this.mAdvertId = advertId;
        this.isFloorPlan = floorPlan;
        // A local picture starts as not uploaded, and one given by url starts as uploaded.
        // Example: AdImage(path, true, 5) has isUploaded() false.
        this.mUploaded = !local;
    }

    public int getImageId() { return imageId; }
    public void setImageId(int imageId) { this.imageId = imageId; }
    public int getAdvertId() { return mAdvertId; }
    public void setAdvertId(int advertId) { this.mAdvertId = advertId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isFloorPlan() { return isFloorPlan; }
    public void setFloorPlan(boolean floorPlan) { this.isFloorPlan = floorPlan; }
    public boolean isUploaded() { return mUploaded; }
    public void setUploaded(boolean uploaded) { this.mUploaded = uploaded; }
    public boolean isLocal() { return local; }
    public void setLocal(boolean local) { this.local = local; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getLocalOrder() { return localOrder; }
    public void setLocalOrder(int localOrder) { this.localOrder = localOrder; }
}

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
    public int advertId;
    public String url;
    public boolean floorPlan;
    public boolean uploaded;
    public boolean local;
    public long timestamp = System.currentTimeMillis();
    public int localOrder;

    public AdImage() {
    }

    public AdImage(String url, boolean local, int advertId) {
        this(url, local, advertId, false);
    }

    public AdImage(String url, boolean local, int advertId, boolean floorPlan) {
        this.url = url;
        this.local = local;
        this.advertId = advertId;
        this.floorPlan = floorPlan;
        this.uploaded = !local;
    }

    public int getImageId() { return imageId; }
    public void setImageId(int imageId) { this.imageId = imageId; }
    public int getAdvertId() { return advertId; }
    public void setAdvertId(int advertId) { this.advertId = advertId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isFloorPlan() { return floorPlan; }
    public void setFloorPlan(boolean floorPlan) { this.floorPlan = floorPlan; }
    public boolean isUploaded() { return uploaded; }
    public void setUploaded(boolean uploaded) { this.uploaded = uploaded; }
    public boolean isLocal() { return local; }
    public void setLocal(boolean local) { this.local = local; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getLocalOrder() { return localOrder; }
    public void setLocalOrder(int localOrder) { this.localOrder = localOrder; }
}

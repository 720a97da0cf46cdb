package tj.somon.somontj.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import tj.somon.somontj.statistic.EventLogger;

/** A view of an advert or of its phone, kept until the view counters are sent. */
@RealmClass
public class AdViewEvent extends RealmObject {
    private int id;
    private long time;
    private String type;

    public AdViewEvent() {
    }

    public AdViewEvent(int id, long time, EventLogger.Type type) {
        this.id = id;
        this.time = time;
        this.type = type.name();
    }

    public int getId() { return id; }

    public long getTime() { return time; }

    public EventLogger.Type getType() { return EventLogger.Type.valueOf(type); }
}

/*
 * Stand-in for the Vigo QoE SDK's session (the in-tree copy of the SDK in src/unbuilt/java can't be built: about 45 of
 * its classes and ExoPlayer 2 are missing). A plain stand-in with no service behind it: it keeps the API measurements
 * and feedback requests that the app reports, in memory. The app creates a session only when BuildConfig.USE_VIGO.
 */
package vigo.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VigoSession {
    /** One reported API call: category, timings, size and host; success false for errors and failures. */
    public static final class Measurement {
        public final byte type;
        public final boolean success;
        public final int dbTime;
        public final int apiTime;
        public final long requestSize;
        public final String host;

        Measurement(byte type, boolean success, int dbTime, int apiTime, long requestSize, String host) {
            this.type = type;
            this.success = success;
            this.dbTime = dbTime;
            this.apiTime = apiTime;
            this.requestSize = requestSize;
            this.host = host;
        }
    }

    private final List<Measurement> measurements = new ArrayList<>();
    private final List<FeedbackOptions> feedbackRequests = new ArrayList<>();

    public synchronized void addSuccessApiMeasurement(byte type, int dbTime, int apiTime, long requestSize, String ipAddress) {
        measurements.add(new Measurement(type, true, dbTime, apiTime, requestSize, ipAddress));
    }

    public synchronized void addErrorApiMeasurement(byte type, int dbTime, int apiTime, String ipAddress) {
        measurements.add(new Measurement(type, false, dbTime, apiTime, 0, ipAddress));
    }

    public synchronized void countFailedApiMeasurement(byte type, String ipAddress) {
        measurements.add(new Measurement(type, false, 0, 0, 0, ipAddress));
    }

    /** Records the request; there is no survey service to show it. */
    public synchronized void showFeedbackPopup(FeedbackOptions options) {
        feedbackRequests.add(options);
    }

    public synchronized List<Measurement> getMeasurements() {
        return Collections.unmodifiableList(new ArrayList<>(measurements));
    }
}

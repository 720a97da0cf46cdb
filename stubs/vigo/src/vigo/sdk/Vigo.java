/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.Vigo (the process's measurement core: keeps the measurements the sessions report, decides whether a survey may be shown, and hands feedback and config requests to the SDK's sender, addressed at configs.ServiceConfig.url), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import android.content.Context;
import android.net.Uri;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import vigo.sdk.configs.PerceptionConfig;
import vigo.sdk.configs.ServiceConfig;
import vigo.sdk.scenarios.PerceptionScenario;

class Vigo {
    /** Time spent loading media (first, ms) and when the current loading began (second, elapsed realtime). */
    static final class DownloadTime {
        int first;
        long second;
    }

    static final DownloadTime downloadTime = new DownloadTime();
    static int downloadingInstances;

    /** One reported measurement: what it was, its values and the host it concerned. */
    static final class Measurement {
        final String kind;
        final byte type;
        final long[] values;
        final String host;

        Measurement(String kind, byte type, String host, long... values) {
            this.kind = kind;
            this.type = type;
            this.host = host;
            this.values = values;
        }
    }

    interface CellUpdateHandler {
        void onRegisteredCellInfoUpdate(List<CellInfo> cells);
    }

    final Context ctx;
    final TelephonyManager tm;
    final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    final List<Measurement> measurements = Collections.synchronizedList(new ArrayList<Measurement>());
    final CellUpdateHandler cellUpdateHandler = new CellUpdateHandler() {
        @Override
        public void onRegisteredCellInfoUpdate(List<CellInfo> cells) {
            registeredCells = cells;
        }
    };
    Map<String, String> feedbackCustomFields;
    volatile List<CellInfo> registeredCells = Collections.emptyList();
    private final boolean withoutPlayer;
    private volatile boolean collectingPlayback;
    private volatile boolean collectingApi;
    private volatile String apiSessionId = "";
    private volatile long lastApiHeartbeat;

    Vigo(Context context, boolean withoutPlayer) {
        ctx = context;
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.withoutPlayer = withoutPlayer;
    }

    static int getDownloadTime() {
        synchronized (downloadTime) {
            return downloadTime.first;
        }
    }

    private static void request(String path, String query) {
        DefferedEvent event = new DefferedEvent();
        event.URI = Uri.parse(ServiceConfig.getExitNode() + path + "?" + query);
        event.timestamp = System.currentTimeMillis();
        VigoSession.sender.addEvent(event);
    }

    static void asyncRunUpdateConfigIfNecessary(String svcid, boolean force) {
        if (force || VigoConfig.latest == null) request("/uxzoom/3/config", "svcid=" + Uri.encode(svcid));
    }

    static void asyncRunUpdateBalancer(String svcid) {
        request("/uxzoom/3/balancer", "svcid=" + Uri.encode(svcid));
    }

    static void asyncTransportTestUpdate(String svcid) {
        request("/uxzoom/3/transport_test", "svcid=" + Uri.encode(svcid));
    }

    static void asyncRunTransportTest(String host, VigoTransportTest.TestType type) {
        request("/uxzoom/3/transport_test", "host=" + Uri.encode(host) + "&type=" + type);
    }

    static void sendUserFeedbackAsync(String svcid, String wid, FeedbackResponse response, String sessionType) {
        request("/uxzoom/3/feedback", "svcid=" + Uri.encode(svcid) + "&wid=" + Uri.encode(wid) + "&type="
                + Uri.encode(sessionType) + response.toParamString());
    }

    void collectPlaybackChangesON() {
        collectingPlayback = true;
    }

    void collectPlaybackChangesOFF() {
        collectingPlayback = false;
    }

    void collectApiChangesON(String svcid, Map<String, String> customFields) {
        collectingApi = true;
        apiSessionId = UUID.randomUUID().toString();
    }

    void collectApiChangesOFF() {
        collectingApi = false;
    }

    void apiChangesHeartbeat() {
        lastApiHeartbeat = System.currentTimeMillis();
    }

    String getApiSessionId() {
        return apiSessionId;
    }

    /** The playback event's address with its session, watch id, custom fields and binary payload. */
    Uri.Builder fillPlaybackUrlParams(Uri.Builder uri, String svcid, String watchId, VigoBinaryBuffer payload,
                                      VigoSyncStack<VigoPlaybackEvent> events, Map<String, String> customFields) {
        uri.appendQueryParameter("svcid", svcid).appendQueryParameter("wid", watchId);
        if (customFields != null) for (Map.Entry<String, String> field : customFields.entrySet()) uri.appendQueryParameter(field.getKey(), field.getValue());
        return uri.appendQueryParameter("data", Base64.encodeToString(payload.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP));
    }

    /** The scenario ("good" or "bad", by the playback's buffering) to survey, or null when none is configured. */
    String canAskPerception(boolean force, ViewQualityReport report, PerceptionScenario scenario) {
        VigoConfig latest = VigoConfig.latest;
        if (latest == null) return null;
        PerceptionConfig perception = latest.perceptionConfigs.get((scenario == null ? PerceptionScenario.PERCEPTION_1 : scenario).asString());
        if (perception == null) return null;
        String id = report != null && report.bufferingCount > 0 ? config.BAD_SCENARIO : config.GOOD_SCENARIO;
        return perception.scenarios.containsKey(id) ? id : null;
    }

    String canAskPerception(boolean force, ViewQualityReport report) {
        return canAskPerception(force, report, null);
    }

    void addTimeMeasurement(byte type, int value, byte[] address) {
        measurements.add(new Measurement("time", type, address == null ? "" : Arrays.toString(address), value));
    }

    void addSuccessApiMeasurement(byte type, int dbTime, int apiTime, long requestSize, String host) {
        if (collectingApi || !withoutPlayer) measurements.add(new Measurement("api", type, host, dbTime, apiTime, requestSize));
    }

    void addErrorApiMeasurement(byte type, int dbTime, int apiTime, String host) {
        measurements.add(new Measurement("api_error", type, host, dbTime, apiTime));
    }

    void countFailedApiMeasurement(byte type, String host) {
        measurements.add(new Measurement("api_failed", type, host));
    }

    void addApiTransportMeasurement(byte id, int value, String host) {
        measurements.add(new Measurement("api_transport", id, host, value));
    }

    void addPbTransportMeasurement(byte id, int value, String host) {
        if (collectingPlayback) measurements.add(new Measurement("pb_transport", id, host, value));
    }

    void addCallStart(String svcid, String callId, String callInfo, String contactInfo, boolean isOutgoing) {
        measurements.add(new Measurement("call_start", (byte) (isOutgoing ? 1 : 0), callId));
    }

    void setCallInfo(String callId, String contactInfo, int callState, Map<String, String> customFields) {
        measurements.add(new Measurement("call_info", (byte) 0, callId, callState));
    }

    void addCallStop(String callId) {
        measurements.add(new Measurement("call_stop", (byte) 0, callId));
    }

    void changeCameraState(String callId, boolean micOn, boolean camOn) {
        measurements.add(new Measurement("call_media", (byte) 0, callId, micOn ? 1 : 0, camOn ? 1 : 0));
    }
}

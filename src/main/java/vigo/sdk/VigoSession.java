/*
 * Wraps one measurement session of the SDK together with the process-wide setup it relies on. The
 * static init methods fill the shared config: context, storage, the Vigo instance, the sender
 * thread and the service-to-content-type bindings. Most instance methods do nothing while
 * config.vigo is null, so init must run first. A session registers itself in config.bootstraps
 * under a unique id, then does one of three things: it tracks an ExoPlayer through start (a
 * one-second heartbeat plus a Player.EventListener feeding a VigoDelegate), tracks a player-less
 * source through startWithoutPlayer, or records API, gaming and VoIP measurements. stop tears this
 * down in a fixed order and can launch FeedbackActivity, which receives the session's id as
 * bootstrapId.
 */
package vigo.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import vigo.sdk.configs.PerceptionConfig;
import vigo.sdk.configs.ServiceConfig;
import vigo.sdk.content.ContentType;
import vigo.sdk.content.ServiceToContentTypeBinding;
import vigo.sdk.content.VigoPlayerStates;
import vigo.sdk.listeners.VigoHeartbeatDataProvider;
import vigo.sdk.listeners.VigoPlayerListener;
import vigo.sdk.scenarios.LocationScenario;
import vigo.sdk.scenarios.PerceptionScenario;
import vigo.sdk.utils.Sender;
import vigo.sdk.utils.SenderType;

import static vigo.sdk.scenarios.LocationScenario.LOCATION_1;
import static vigo.sdk.scenarios.LocationScenario.fromString;
import static vigo.sdk.scenarios.PerceptionScenario.PERCEPTION_1;

/**
 * The class mixes per-session state in instance fields with shared process state in static fields
 * (sender thread, id counter, apiSession). Several public fields are written both by runnables
 * posted to the player's handler and by the caller's thread.
 */
@SuppressWarnings("unused")
public
class VigoSession implements VigoPublicInterface {

    private static final String TAG = "vigo.VigoSession";
    /**
     * Source of session ids. It is only read and incremented inside the config.bootstraps lock in
     * the constructor, so two sessions never receive the same id.
     */
    private static volatile int count = 0;

    /**
     * One EventSender shared by every session; it runs on sender_thread.
     */
    public static final vigo.sdk.EventSender sender = new vigo.sdk.EventSender();

    /**
     * Created when the class loads and started by init or initSenderOnly. A Java Thread can be
     * started only once, which is why those methods check config.context and isAlive before
     * calling start.
     */
    private static final Thread sender_thread = new Thread(sender);

    public volatile boolean active = false;
    /**
     * Guards startWithoutPlayer, so that two concurrent calls cannot both pass the already-started
     * check and schedule two heartbeat tasks.
     */
    public final Object lock = new Object();
    /**
     * Watch id used when sending perception feedback. stop copies a caller-supplied id here, and
     * showFeedbackPopup may replace it with the API session id. While it stays empty,
     * showFeedbackPopup and getRatingFragment return without showing anything.
     */
    public String wid = "";
    /**
     * Key for the content-type lookup in config.svcidContentTypes. A session built with null gets
     * the svcid of the next ensureAllInitialized call.
     */
    public String svcid = "";
    /**
     * Previous ExoPlayer playback state, compared in onPlayerStateChanged to detect entering and
     * leaving buffering. It is reset to STATE_IDLE on every start.
     */
    public int old_state = Player.STATE_IDLE;

    /**
     * The first session whose collectApiChangesON ran while no API session was set.
     * collectApiChangesOFF(true) clears it.
     */
    static volatile VigoSession apiSession = null;

    /**
     * start and startWithoutPlayer replace this with a fresh VigoDelegate; stop, and the heartbeat
     * on losing the player, set it to null. Callbacks copy it into a local before use because
     * another thread may null it between the check and the call.
     */
    public VigoDelegate delegate = new VigoDelegate(this);
    /**
     * Weak, so the session does not keep a released player alive. Once the player is collected,
     * get_player returns null and the next heartbeat ends the session.
     */
    private WeakReference<Player> player_ref;
    /**
     * The last_* values are the latest readings taken by the heartbeat. They are passed to
     * onPlaybackStop, and onPositionDiscontinuity uses them to tell a jump from normal progress.
     */
    public long last_duration = 0;
    public long last_position = 0;
    public int last_percentage = 0;
    /**
     * elapsedRealtime at the last collectApiChangesON. It is used as the start time of reports for
     * API and gaming feedback.
     */
    private long apiSessionStartTime = 0;
    /**
     * first_time_ready and first_time_buf suppress the pause report the first time the player
     * reaches READY or BUFFERING without playWhenReady, because that is initial loading rather
     * than a user pause.
     */
    public boolean first_time_ready = true;
    public boolean first_time_buf = true;
    /**
     * The first onTracksChanged after start is skipped; later ones go through check_format.
     */
    public boolean first_track_selection = true;
    /**
     * True while this session counts in Vigo.downloadingInstances. It ensures stopCountingDownload
     * decrements that shared counter at most once per loading period.
     */
    public volatile boolean downloading = false;
    /**
     * Heartbeat executor of start. A non-null value means a player session is running, which is
     * how start rejects a second call before stop.
     */
    ScheduledThreadPoolExecutor executor = null;
    /**
     * Executor for the 60-second API heartbeat. A non-null value means collectApiChangesON has
     * already started collection.
     */
    ScheduledThreadPoolExecutor apiExecutor = null;
    /**
     * Set by startWithoutPlayer, so that stop still asks the delegate for a report although no
     * player reference exists.
     */
    private boolean withoutPlayer = false;
    /**
     * Handle of the periodic task scheduled on vigo.executor. stop cancels it, and while it is
     * non-null a second startWithoutPlayer is rejected.
     */
    private ScheduledFuture<?> withoutPlayerTask = null;
    /**
     * Custom fields given to the constructor, possibly null. They are forwarded when API
     * collection starts and with every VoIP call-info update.
     */
    final Map<String, String> customFields;
    /**
     * Context of the last launched feedback popup, kept until resetBlurContext clears it.
     */
    private Context blurContext;
    /**
     * The listener added to the player in start, kept so stop can remove exactly that instance.
     */
    private Player.EventListener listener;
    /**
     * Key of this session in config.bootstraps, and the bootstrapId extra sent to
     * FeedbackActivity.
     */
    public final int id;

    /**
     * Registers the session under a fresh id. The counter increment and the append happen under
     * the same lock, so ids enter config.bootstraps in increasing order. Both arguments may be
     * null.
     */
    public VigoSession(@Nullable String svcid, @Nullable Map<String, String> customFields) {
        this.customFields = customFields;
        this.svcid = svcid;
        synchronized (config.bootstraps) {
            this.id = count++;
            config.bootstraps.append(id, this);
        }
    }

    /**
     * @deprecated Use {@link #VigoSession(String)}
     */
    @Deprecated
    public VigoSession() {
        this(null, null);
    }

    public VigoSession(@Nullable String svcid) {
        this(svcid, null);
    }

    /**
     * Same as init with force false, so no config update is requested right away.
     */
    public static synchronized void init(@NonNull Context context,
                                         @NonNull String cid,
                                         @NonNull String svcid) {
        init(context, cid, svcid, false);
    }

    /**
     * Sets up the process-wide SDK state. The first call, or any call made while the sender thread
     * is not alive, creates Storage and Vigo from the application context and starts the sender
     * thread. Later calls only record cid and request the optional refreshes. Any exception is
     * logged and not rethrown.
     */
    public static synchronized void init(@NonNull Context context,
                                         @NonNull String cid,
                                         @NonNull String svcid,
                                         boolean force) {
        // Runs before the try block, so the sender manager and svcid's content type exist even if
        // the rest of init fails.
        ensureAllInitialized(svcid);
        Log.d(TAG, "VIGO SDK v1.1" +
                " (sdk build: " + ServiceConfig.getSdkBuild() + ", sdk variant: " + ServiceConfig.getSdkVariant() + ")");
        try {
            if (config.context == null || !sender_thread.isAlive()) {
                // The application context is stored rather than the passed one, so an Activity
                // passed here is not held by the static config.
                config.context = context.getApplicationContext();
                config.storage = new Storage(config.context);
                config.vigo = new Vigo(config.context, false);
                Log.d("vigo.VigoSession.init", "config.vigo is: " + config.vigo);
                sender_thread.start();
                Log.d(TAG, "vigo.VigoSession.init done");
            }
            config.cid = cid;
            // force requests a config update right away. The system locale is looked up first, and
            // only when config.lang is still unset.
            if (force) {
                if (config.lang == null) {
                    LocaleType.getSystemLocale(context);
                }
                Vigo.asyncRunUpdateConfigIfNecessary(svcid, false);
            }
            // Balancer and transport-test refreshes run only while
            // VigoLifecycleObserver.configReqNoSvcid is set. The transport test is requested only
            // while no transport config has been loaded.
            if (VigoLifecycleObserver.configReqNoSvcid.get()) {
                if (config.addBalancer) {
                    // The balancer update starts only when a CDN config could be read.
                    VigoCdnConfig.latest = VigoCdnConfig.getConfig();
                    if (VigoCdnConfig.latest != null)
                        Vigo.asyncRunUpdateBalancer(svcid);
                }
                if (VigoTransportTestConfig.latest == null)
                    Vigo.asyncTransportTestUpdate(svcid);
            }
            Log.d(TAG, "vigo.VigoSession.init updated");
        } catch (Exception e) {
            Log.e(TAG, "vigo.VigoSession.init failed: ", e);
        }
    }

    /**
     * Lighter setup for code that only sends events. It records the caller's uid and starts the
     * sender thread but creates no Storage or Vigo, so methods that check config.vigo stay
     * inactive.
     */
    synchronized static void initSenderOnly(@NonNull Context context) {
        ensureAllInitialized(null);
        config.uid = Binder.getCallingUid();
        if (config.context == null || !sender_thread.isAlive()) {
            config.context = context.getApplicationContext();
            sender_thread.start();
            Log.d(TAG, "vigo.VigoSession.init sender only");
        }
    }

    /**
     * Setup for perception feedback without measurement. It builds Vigo with the second argument
     * true, and unlike init it always requests a config update. It does not start the sender
     * thread.
     */
    public synchronized static void initPerceptionOnly(@NonNull Context context,
                                                       @NonNull String cid,
                                                       @NonNull String svcid) {
        ensureAllInitialized(svcid);
        Log.d(TAG, "VIGO SDK v1.1");
        try {
            if (config.context == null) {
                config.context = context.getApplicationContext();
                config.storage = new Storage(config.context);
                config.vigo = new Vigo(config.context, true);
                Log.d(TAG, "vigo.VigoSession.init done");
            }
            config.cid = cid;
            Vigo.asyncRunUpdateConfigIfNecessary(svcid, false);
            Log.d(TAG, "vigo.VigoSession.init updated");
        } catch (Exception e) {
            Log.d(TAG, "vigo.VigoSession.init failed");
        }
    }

    /**
     * Can run any number of times. It creates missing shared objects, binds svcid to VIDEO unless
     * svcid already has a type, and hands svcid to every registered session created without one.
     * Example: new VigoSession(null) followed by init(ctx, cid, "s1") leaves that session with
     * svcid "s1" and content type VIDEO.
     */
    private synchronized static void ensureAllInitialized(String svcid) {
        if (config.senderManager == null) {
            config.senderManager = new VigoSenderManager(SenderType.DEFAULT, new Sender());
        }
        if (config.svcidContentTypes == null) {
            config.svcidContentTypes = new ServiceToContentTypeBinding();
            if (svcid != null)
                config.svcidContentTypes.register(svcid, ContentType.VIDEO); // If not set, assume that it's video
        } else if (
                svcid != null &&
                config.svcidContentTypes.determineType(svcid) == null
        ) {
            config.svcidContentTypes.register(svcid, ContentType.VIDEO);
        }
        // Iterates by index under the same lock that the constructor and stop use, so sessions
        // cannot be added or removed while the loop runs.
        synchronized (config.bootstraps) {
            for (int i = 0; i < config.bootstraps.size(); i++) {
                int key = config.bootstraps.keyAt(i);
                VigoSession session = config.bootstraps.get(key);
                //noinspection ConstantConditions
                if (session != null && session.svcid == null)
                    //noinspection ConstantConditions
                    session.svcid = svcid;
            }
        }
        // Looper.prepare throws if the calling thread already has a looper; the empty catch
        // ignores that case.
        if ("video_m".equals(config.GAMING_T))
            try { Looper.prepare(); } catch (Exception ignored) {}
    }

    /**
     * Null-tolerant dereference. It returns null both when no reference was set and when the
     * referent was collected.
     */
    static <T> T get(WeakReference<T> ref) {
        return ref != null ? ref.get() : null;
    }

    Player get_player() {
        return get(player_ref);
    }

    /**
     * Analyze track selection by system
     *
     * @param content_type        Related ContentType for this session
     * @param delegate_initilized unused
     * @param trackSelections     object with classes BaseTrackSelection and inheritors
     */
    public void check_format(ContentType content_type, boolean delegate_initilized,
                             TrackSelectionArray trackSelections) {
        Player player = get_player();
        if (player == null || trackSelections == null) {
            Log.d(TAG, "trackSelections == null");
            return;
        }
        VigoDelegate delegate = this.delegate;
        if (delegate == null) {
            Log.d(TAG, "delegate == null");
            return;
        }
        for (TrackSelection selection : trackSelections.getAll()) {
            // Only BaseTrackSelection exposes getSelectedFormat, so other selection types are
            // skipped.
            if (!(selection instanceof BaseTrackSelection))
                continue;
            // The XOR accepts a format in two cases: the session is AUDIO and the format has a
            // sample rate, or the session is any other type and the sample rate is -1 (ExoPlayer's
            // Format.NO_VALUE). A bitrate of -1 is rejected in both cases. Example: a VIDEO
            // session seeing a 720-line track at 2500000 bit/s calls onAutoBitrateChange(0, 720,
            // 2500, duration, position) and returns.
            Format selectedFormat = ((BaseTrackSelection) selection).getSelectedFormat();
            if (selectedFormat == null)
                continue;
            // Audio tracks carry a sample rate, video tracks don't
            if (((content_type == ContentType.AUDIO) ^ (-1 == selectedFormat.sampleRate))
                    && -1 != selectedFormat.bitrate) {
                Log.d(TAG, "check_format good : sampleRate " + selectedFormat.sampleRate
                        + " bitrate " + (selectedFormat.bitrate / 1000));
                // The bitrate goes out in kbit/s through integer division, and the quality byte
                // here is always 0. The return means later selections are not examined.
                delegate.onAutoBitrateChange((byte) 0, (short) selectedFormat.height,
                        selectedFormat.bitrate / 1000, player.getDuration(), player.getCurrentPosition());
                return;
            }
            Log.d(TAG, "check_format bad : sampleRate " + selectedFormat.sampleRate
                    + " bitrate " + (selectedFormat.bitrate / 1000)
                    + " height " + selectedFormat.height);
            // A rejected format still passes on a positive height. This is how an AUDIO session
            // reports the video track's resolution, and how a video track without a known bitrate
            // updates it.
            if (selectedFormat.height > 0) {
                delegate.onHeightUpdate((short) selectedFormat.height);
            }
        }
    }

    /**
     * Reports a quality change supplied by the caller instead of read from a player. The quality
     * byte is derived from the bitrate for AUDIO and from the exact height for VIDEO, API and
     * VOIP; GAMING sends 0. Example: AUDIO at 96000 bit/s becomes 96 kbit/s and quality 2, and
     * VIDEO at height 720 becomes quality 5.
     */
    public void check_format_no_player(ContentType content_type, int bitrate, int height,
                                       long duration, long cur_pos) {
        VigoDelegate delegate = this.delegate;
        if (delegate == null) {
            Log.d(TAG, "delegate == null");
            return;
        }
        byte sel_type = 0;
        switch (content_type) {
            case AUDIO:
                sel_type = getAudioQuality(bitrate / 1000);
                break;
            case VIDEO:
            case API:
            case VOIP:
                sel_type = getVideoQuality(height);
                break;
            default:
        }

        Log.d(TAG, "check_format good : bitrate " + (bitrate / 1000));
        delegate.onAutoBitrateChange(sel_type, (short) height, bitrate / 1000, duration, cur_pos);
    }

    /**
     * Gaming uses the same API-change collection as API sessions; stopGaming ends it.
     */
    public void startGaming() {
        collectApiChangesON();
    }

    /**
     * Starts a 60-second heartbeat and tells Vigo to begin collecting for svcid. Nothing happens
     * before init or while collection is already running. Any exception is swallowed, so the
     * caller gets no failure signal.
     */
    public void collectApiChangesON() {
        try {
            if (config.vigo != null && apiExecutor == null) {
                // Only the first session becomes apiSession; later sessions leave the existing one
                // in place.
                if (apiSession == null) {
                    apiSession = this;
                }
                Log.d(TAG, "Starting apiChanges collection...");
                apiExecutor = new ScheduledThreadPoolExecutor(1);
                // With both policies false, the shutdown in collectApiChangesOFF stops pending and
                // periodic runs instead of letting them fire once more.
                apiExecutor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
                apiExecutor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
                // The first heartbeat fires 60 s after start and then every 60 s. Each run
                // re-reads config.vigo, so a change to that field is picked up.
                apiExecutor.scheduleAtFixedRate(new TimerTask() {
                    public void run() {
                        if (config.vigo != null) {
                            config.vigo.apiChangesHeartbeat();
                        }
                    }
                }, 60_000L, 60_000L, TimeUnit.MILLISECONDS);
                // Incremented here and decremented in collectApiChangesOFF; the two must stay
                // paired for the controller's count to be right.
                config.activeSessionController.inc();
                config.vigo.collectApiChangesON(svcid, customFields);
                // Recorded last, so isFeedbackReady and the API fallback in showFeedbackPopup use
                // the time collection actually started.
                apiSessionStartTime = SystemClock.elapsedRealtime();
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public boolean isFeedbackReady() {
        return isFeedbackReady(PERCEPTION_1);
    }

    /**
     * Asks Vigo whether a perception question may be shown now, without marking it as asked (first
     * argument false). The report's start time is the API session start, and a non-null scenario
     * id means yes. Returns false before init.
     */
    public boolean isFeedbackReady(PerceptionScenario perceptionScenario) {
        if (config.vigo != null) {
            ViewQualityReport report = new ViewQualityReport(0, 0, apiSessionStartTime);
            String scenarioId = config.vigo.canAskPerception(false, report, perceptionScenario);
            return scenarioId != null;
        }
        return false;
    }

    /**
     * Ends collection without any popup and always returns false. stopGaming(FeedbackOptions) is
     * the variant that asks for feedback.
     */
    public boolean stopGaming() {
        collectApiChangesOFF();
        return false;
    }

    /**
     * @deprecated Use {@link #stopGaming(FeedbackOptions)}
     */
    @Deprecated
    public boolean stopGaming(@NonNull Context context) {
        return stopGaming(context, 0f, false, null, null);
    }

    /**
     * @deprecated Use {@link #stopGaming(FeedbackOptions)}
     */
    @Deprecated
    public boolean stopGaming(@NonNull Context context, float blurRadius) {
        return stopGaming(context, blurRadius, false, null, null);
    }

    /**
     * @deprecated Use {@link #stopGaming(FeedbackOptions)}
     */
    @Deprecated
    public boolean stopGaming(@NonNull Context context, boolean requestLocation) {
        return stopGaming(context, 0f, requestLocation, null, null);
    }

    /**
     * @deprecated Use {@link #stopGaming(FeedbackOptions)}
     */
    @Deprecated
    public boolean stopGaming(@NonNull Context context,
                              boolean requestLocation,
                              Runnable onEnd) {
        return stopGaming(context, 0f, requestLocation, onEnd, null);
    }

    /**
     * @deprecated Use {@link #stopGaming(FeedbackOptions)}
     */
    @Deprecated
    public boolean stopGaming(@NonNull Context context,
                              float blurRadius,
                              boolean requestLocation) {
        return stopGaming(context, blurRadius, requestLocation, null, null);
    }

    /**
     * @deprecated Use {@link #stopGaming(FeedbackOptions)}
     */
    @Deprecated
    public boolean stopGaming(@NonNull Context context,
                              float blurRadius,
                              Map<String, String> customFields) {
        return stopGaming(context, blurRadius, false, null, customFields);
    }

    /**
     * @deprecated Use {@link #stopGaming(FeedbackOptions)}
     */
    @Deprecated
    public boolean stopGaming(@NonNull Context context,
                              boolean requestLocation,
                              Map<String, String> customFields) {
        return stopGaming(context, 0f, requestLocation, null, customFields);
    }

    /**
     * @deprecated Use {@link #stopGaming(FeedbackOptions)}
     */
    @Deprecated
    public boolean stopGaming(@NonNull Context context,
                              boolean requestLocation,
                              Runnable onEnd,
                              Map<String, String> customFields) {
        return stopGaming(context, 0f, requestLocation, onEnd, customFields);
    }

    /**
     * @deprecated Use {@link #stopGaming(FeedbackOptions)}
     */
    @Deprecated
    public boolean stopGaming(@NonNull Context context,
                              float blurRadius,
                              boolean requestLocation,
                              Map<String, String> customFields) {
        return stopGaming(context, blurRadius, requestLocation, null, customFields);
    }

    /**
     * @deprecated Use {@link #stopGaming(FeedbackOptions)}
     */
    @Deprecated
    public boolean stopGaming(@NonNull Context context,
                              float blurRadius,
                              boolean requestLocation,
                              Runnable onEnd,
                              Map<String, String> customFields) {
        // Builds the options the old overloads imply: the first location and perception scenarios,
        // and no activity animation. A null customFields map is passed through unchanged.
        FeedbackOptions options = new FeedbackOptions(context)
                .withBlur(blurRadius)
                .requestLocation(requestLocation)
                .onEnd(onEnd)
                .withCustomFields(customFields)
                .withLocationScenario(LOCATION_1)
                .withPerceptionScenario(PERCEPTION_1)
                .withIntentFlag(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        return stopGaming(options);
    }

    /**
     * Collection stops first, then the popup is requested as GAMING. If svcid is bound to another
     * type, getContentTypeString throws a RuntimeException from inside showFeedbackPopup, and it
     * reaches the caller.
     */
    public boolean stopGaming(FeedbackOptions options) {
        collectApiChangesOFF();
        return showFeedbackPopup(options, ContentType.GAMING);
    }

    public void collectApiChangesOFF() {
        collectApiChangesOFF(true);
    }

    /**
     * When no collection is running, apiExecutor is null and the shutdown call throws. The empty
     * catch then skips everything else, so a repeated OFF neither decrements the controller twice
     * nor resets apiSession.
     */
    void collectApiChangesOFF(boolean resetApiSession) {
        try {
            Log.d(TAG, "Stop apiChanges collection");
            //noinspection ConstantConditions
            apiExecutor.shutdown();
            apiExecutor = null;
            if (config.vigo != null) {
                config.activeSessionController.dec();
                config.vigo.collectApiChangesOFF();
            }
            // When requested, apiSession is cleared even if another session set it.
            if (resetApiSession)
                apiSession = null;
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Add a measurement
     * @param type Type of measurement
     * @param value Measured time, must not be negative
     * @param ipAddress IP address corresponding to measurement, if relevant
     */
    public void addGamingMeasurement(byte type, int value, InetAddress ipAddress) {
        addTimeMeasurement(type, value, ipAddress);
    }

    /**
     * Add a measurement
     * @param type Type of measurement
     * @param value Measured time, must not be negative
     * @param ipAddress IP address corresponding to measurement, if relevant
     */
    public void addWebMeasurement(byte type, int value, InetAddress ipAddress) {
        addTimeMeasurement(type, value, ipAddress);
    }

    /**
     * Shared body of the gaming and web measurement calls. Negative times are dropped with a log
     * line. The address goes to Vigo as raw bytes (4 for IPv4, 16 for IPv6) or as null, and errors
     * from Vigo are swallowed.
     */
    private void addTimeMeasurement(byte type, int value, InetAddress ipAddress) {
        if (value < 0) {
            Log.d(TAG, "addTimeMeasurement: negative time passed: " + value);
            return;
        }
        try {
            if (config.vigo != null) {
                config.vigo.addTimeMeasurement(type, value, ipAddress != null ? ipAddress.getAddress() : null);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Add successful API measurement: time of completion in a specific phase of processing the request
     *
     * @param type        Type of phase
     * @param dbTime      Time of accessing database
     * @param apiTime     Time of execution of the api call
     * @param requestSize Size of request data
     * @param ipAddress   IP address corresponding to the measurement (if relevant)
     */
    public void addSuccessApiMeasurement(byte type, int dbTime, int apiTime, long requestSize, String ipAddress) {
        // -1 is the lowest accepted value for each number: -1 passes, while -2 rejects the whole
        // measurement. A null address is sent as an empty string.
        if (dbTime < -1 || apiTime < -1 || requestSize < -1) {
            Log.d(TAG, "addSuccessApiMeasurement: " + type + " " + dbTime + " " + apiTime + " " + requestSize + " " + ipAddress);
            Log.d(TAG, "addSuccessApiMeasurement: Parameters must be greater than or equal to -1");
            return;
        }
        try {
            if (config.vigo != null) {
                config.vigo.addSuccessApiMeasurement(type, dbTime, apiTime, requestSize, ipAddress == null ? "" : ipAddress);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Add failed API measurement: time of failure in a specific phase of processing the request
     *
     * @param type      Type of phase
     * @param dbTime    Time of accessing database
     * @param apiTime   Time of execution of the api call
     * @param ipAddress IP address corresponding to the measurement (if relevant)
     */
    public void addErrorApiMeasurement(byte type, int dbTime, int apiTime, String ipAddress) {
        // Same -1 lower bound as addSuccessApiMeasurement, without a request size.
        if (dbTime < -1 || apiTime < -1) {
            Log.d(TAG, "addErrorApiMeasurement: " + type + " " + dbTime + " " + apiTime + " " + ipAddress);
            Log.d(TAG, "addErrorApiMeasurement: Parameters must be greater than or equal to -1");
            return;
        }
        try {
            if (config.vigo != null) {
                config.vigo.addErrorApiMeasurement(type, dbTime, apiTime, ipAddress == null ? "" : ipAddress);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Add unsuccessful API measurement
     *
     * @param type      Phase to which the error belongs
     * @param ipAddress IP address corresponding to the measurement (if relevant)
     */
    public void countFailedApiMeasurement(byte type, String ipAddress) {
        // Counts a failure without timings; a null address becomes an empty string.
        try {
            if (config.vigo != null) {
                config.vigo.countFailedApiMeasurement(type, ipAddress == null ? "" : ipAddress);
            }
        } catch (Exception e) {
            //ignore
        }

    }

    /**
     * Each call start increments the active-session controller. The count returns to its earlier
     * value only after the matching addCallStop.
     */
    public void addCallStart(String callId, String callInfo, String contactInfo, boolean isOutgoing) {
        try {
            if (config.vigo != null) {
                config.activeSessionController.inc();
                config.vigo.addCallStart(svcid, callId, callInfo, contactInfo, isOutgoing);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Update information about ongoing VoIP call
     * @param callId Call id
     * @param contactInfo Short description of contact
     * @param callState Description of call state
     */
    public void setCallInfo(String callId, String contactInfo, int callState) {
        try {
            if (config.vigo != null) {
                // The custom fields given to the constructor travel with every call-info update.
                config.vigo.setCallInfo(callId, contactInfo, callState, customFields);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Stop ongoing call from sending measurements
     * @param callId VoIP callId
     */
    public void addCallStop(String callId) {
        try {
            if (config.vigo != null) {
                config.activeSessionController.dec();
                config.vigo.addCallStop(callId);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Update info about mic and cam state in a VoIP ongoing call
     * @param callId VoIP Call id
     * @param micOnOff state of microphone
     * @param camOnOff state of camera
     */
    public void changeVideoState(String callId, boolean micOnOff, boolean camOnOff) {
        try {
            if (config.vigo != null) {
                config.vigo.changeCameraState(callId, micOnOff, camOnOff);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Uses this session's svcid and an empty balanced CDN address.
     */
    public void start(@NonNull Player player,
                      @Nullable String cdn_l,
                      byte sub_l,
                      boolean show_controls) {
        start(player, svcid, cdn_l, "", sub_l, show_controls);
    }

    /**
     * Same as the full start, with this session's svcid.
     */
    public void start(@NonNull Player player,
                      @Nullable String cdn_l,
                      @Nullable String cdn_r,
                      byte sub_l,
                      boolean show_controls) {
        start(player, svcid, cdn_l, cdn_r, sub_l, show_controls);
    }

    /**
     * Invoke this method when your player starts playing. Vigo will use player.getDuration() and player.getCurrentPosition() to evaluate the media quantities.
     * @param player Media Player, interface with common methods like play, pause, etc.
     * @param svcid  Service id, used to determine the content type
     * @param cdn_l  Address of cdn server at the moment
     * @param cdn_r  Balanced address of cdn server
     * @param sub_l  Subscription level of user
     * @param show_controls Boolean if should manage rating form by ourselves
     */
    public void start(@NonNull Player player, String svcid,
                      @Nullable String cdn_l,
                      @Nullable String cdn_r,
                      byte sub_l,
                      boolean show_controls) {
        // Does nothing before init, or while the previous start is still running. executor is
        // cleared only by stop or by the heartbeat noticing a lost player.
        if (config.vigo == null || executor != null) {
            Log.d(TAG, "start(): init() was not called or start was called twice without stop()");
            return;
        }
        // A new delegate for each start, so counters from an earlier playback do not carry over.
        // The height starts as -1, meaning unknown.
        delegate = new VigoDelegate(this);
        this.delegate.initialize(cdn_l, cdn_r, sub_l, (short) -1, show_controls);
        config.activeSessionController.inc();

        // The per-playback flags and last values are reset, so a reused session behaves like a new
        // one.
        this.first_track_selection = true;
        this.first_time_ready = true;
        this.first_time_buf = true;
        last_duration = 0;
        last_position = 0;
        last_percentage = 0;
        // Vigo.downloadTime is static and shared with the loading callback, so it is reset under
        // the same lock that onLoadingChanged and stopCountingDownload take. This clears the
        // accumulated download time for every session, not only this one.
        synchronized (Vigo.downloadTime) {
            Vigo.downloadTime.first = 0;
            Vigo.downloadTime.second = 0L;
            downloading = false;
        }
        old_state = Player.STATE_IDLE;

        delegate.onPlaybackStart();

        player_ref = new WeakReference<>(player);

        // The heartbeat posts every player read to this handler, so player methods run on the
        // handler's thread rather than on the executor thread.
        Handler handler = HandlerAccessor.getHandler(player);

        // config.vigo is read again into a local because another thread may have changed it since
        // the first check.
        Vigo vigo = config.vigo;
        if (vigo == null) {
            return;
        }
        // One worker thread. The first tick comes after 1000 ms, then one every 1000 ms, with the
        // same shutdown policies as in collectApiChangesON.
        executor = new ScheduledThreadPoolExecutor(1);
        executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        final Player player = get_player();
                        // A cleared weak reference means the player was collected without stop.
                        // The heartbeat then shuts down its own executor and reports the stop with
                        // the last values seen, which also lets a later start proceed.
                        if (player == null) {
                            if (executor != null) {
                                executor.shutdown();
                                executor = null;
                            }
                            if (delegate != null) {
                                delegate.onPlaybackStop(last_duration, last_position);
                                delegate = null;
                            }
                            return;
                        }
                        // Read once into a local, so a concurrent stop that nulls the field cannot
                        // cause a null call partway through the tick.
                        VigoDelegate delegate = VigoSession.this.delegate;
                        if (delegate == null)
                            return;
                        // Each tick stores buffered percentage, duration and position for
                        // onPositionDiscontinuity and stop, reports them, and then rechecks the
                        // selected formats. A quality change is therefore noticed within about a
                        // second even without onTracksChanged.
                        last_percentage = player.getBufferedPercentage();
                        last_duration = player.getDuration();
                        last_position = player.getCurrentPosition();
                        delegate.onBufferingUpdate(last_percentage, last_duration, last_position);
                        TrackSelectionArray trackSelections = player.getCurrentTrackSelections();
                        check_format(config.svcidContentTypes.determineType(svcid), true,
                                trackSelections);
                        Log.d(TAG, "run: getCurrentPeriodIndex " + player.getCurrentPeriodIndex());

                    }
                });
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);

        // Stored in this.listener so that stop can remove this exact instance from the player.
        player.addListener(this.listener = new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.d(TAG, "onTimelineChanged: ");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d(TAG, "onTracksChanged: first_track_selection: " + first_track_selection);
                // Only this callback skips the first selection; the heartbeat still runs
                // check_format on the same selections.
                if (!first_track_selection)
                    check_format(config.svcidContentTypes.determineType(svcid), false, trackSelections);
                first_track_selection = false;

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d(TAG, "onLoadingChanged: isLoading " + isLoading);
                // Vigo.downloadingInstances counts sessions currently loading across the process,
                // and time is measured from when the first starts until the last stops. Example: A
                // starts at 1000 ms, B at 1500 ms, A stops, then B stops at 3000 ms.
                // downloadTime.first grows by 2000, not by the sum of both periods.
                synchronized (Vigo.downloadTime) {
                    if (!isLoading) {
                        stopCountingDownload();
                    } else {
                        downloading = true;
                        // Post-increment: the start time is set only when the counter was 0 before
                        // this session joined.
                        if (Vigo.downloadingInstances++ == 0)
                            Vigo.downloadTime.second = SystemClock.elapsedRealtime();
                    }
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d(TAG, "onPlayerStateChanged: "
                        + get_player_state_name_exo2(playbackState)
                        + ", playWhenReady = " + playWhenReady);
                // Both are read fresh. After stop the delegate is null, so the event is only
                // logged.
                final Player player = get_player();
                VigoDelegate delegate = VigoSession.this.delegate;
                if (player == null || delegate == null) {
                    Log.d(TAG, "onPlayerStateChanged: player is empty!!!");
                } else
                    switch (playbackState) {
                        // Reaching the end of the item is reported as a pause.
                        case Player.STATE_ENDED: // ExoPlayer2 end item
                            delegate.onPausePlayback(player.getDuration(),
                                    player.getCurrentPosition());
                            break;
                        // Idle resets the stored values, so a later stop reports zeros rather than
                        // the previous item's position.
                        case Player.STATE_IDLE: // 1
                            last_duration = 0;
                            last_position = 0;
                            last_percentage = 0;
                            break;
                        // onBufferingStart fires only on entering buffering; on repeated BUFFERING
                        // callbacks old_state already holds BUFFERING.
                        case Player.STATE_BUFFERING: // 2
                            if (Player.STATE_BUFFERING != old_state)
                                delegate.onBufferingStart(player.getDuration(),
                                        player.getCurrentPosition());
                            if (playWhenReady) {
                                delegate.onResumePlayback(player.getDuration(),
                                        player.getCurrentPosition(), false);
                            } else {
                                // With playWhenReady false, the first buffering is initial loading
                                // and is not reported as a pause; later ones are.
                                if (!first_time_buf)
                                    delegate.onPausePlayback(player.getDuration(),
                                            player.getCurrentPosition());
                                first_time_buf = false;
                            }
                            break;
                        case Player.STATE_READY: // 3
                            // Any ready-and-playing event ends both first-time phases, so a later
                            // pause in either state is reported.
                            if (playWhenReady) {
                                delegate.onResumePlayback(player.getDuration(),
                                        player.getCurrentPosition(), false);
                                if (first_time_buf || first_time_ready) {
                                    first_time_buf = false;
                                    first_time_ready = false;
                                }
                            } else {
                                if (!first_time_ready)
                                    delegate.onPausePlayback(player.getDuration(),
                                            player.getCurrentPosition());
                                first_time_ready = false;
                            }
                            // Leaving buffering for READY sends a final buffer update and then the
                            // buffering end, in that order. Example: IDLE, then BUFFERING and
                            // READY with playWhenReady true, gives onBufferingStart,
                            // onResumePlayback, then onResumePlayback, onBufferingUpdate and
                            // onBufferingEnd.
                            if (Player.STATE_BUFFERING == old_state) {
                                delegate.onBufferingUpdate(player.getBufferedPercentage(),
                                        player.getDuration(), player.getCurrentPosition());
                                delegate.onBufferingEnd(player.getDuration(),
                                        player.getCurrentPosition());
                            }
                            break;
                    }
                // Recorded after the switch, even when the player or delegate is missing, so the
                // next callback compares against the real previous state.
                old_state = playbackState;
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {}

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

            @Override
            public void onPositionDiscontinuity(int reason) {
                // Acts only when the content position differs from the value the last heartbeat
                // stored.
                final Player player = get_player();
                VigoDelegate delegate = VigoSession.this.delegate;
                if (player == null || delegate == null)
                    return;
                // Seek or next item
                if (last_position != player.getContentPosition()) {
                    // A non-zero getCurrentBufNum sends onSeek with the new content position plus
                    // the last heartbeat's duration and position. Otherwise the jump is sent as an
                    // ordinary heartbeat with the current values.
                    if (delegate.getCurrentBufNum() != 0)
                        delegate.onSeek(player.getContentPosition(), last_duration, last_position);
                    else
                        delegate.onHeartbeat(player.getDuration(), player.getCurrentPosition());
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

            @Override
            public void onSeekProcessed() {}

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d(TAG, "onPlayerError: ");
                VigoDelegate delegate = VigoSession.this.delegate;
                if (delegate == null)
                    return;
                // Only the ExoPlaybackException type is forwarded; the second argument is always
                // 0.
                delegate.onError(error.type, 0);
            }
        });

        // A PLAYBACK_TEST transport test for cdn_l is requested on each successful start; stop
        // cancels config.transportTestSender.
        Vigo.asyncRunTransportTest(cdn_l, VigoTransportTest.TestType.PLAYBACK_TEST);
    }

    /**
     * Invoke this method when your player starts playing. SDK will use heartbeatProvider (getBufferedPercentage(), getDuration() and getCurrentPosition()) to evaluate the player quantities.
     * @param cdnL  Address of cdn server at the moment
     * @param cdnR  Balanced address of cdn server
     * @param subL  Subscription level of user
     * @param showControls Boolean if should manage rating form by ourselves
     * @param heartbeatProvider Some simplified API from player to get progress and duration of playback
     * @param handlerOfPlayerApplicationLooper Handler bound to application looper
     */
    public VigoPlayerListener startWithoutPlayer(String cdnL, String cdnR, byte subL, boolean showControls, VigoHeartbeatDataProvider heartbeatProvider, Handler handlerOfPlayerApplicationLooper) {
        // Every path returns a new VigoPlayerListener bound to this session, including rejected
        // duplicate calls and exceptions. The result therefore does not show whether tracking
        // started.
        try {
            synchronized (lock) {
                // A running player session, a running player-less task or missing init each reject
                // the call.
                if (config.vigo == null || executor != null || withoutPlayerTask != null) {
                    Log.d(TAG, "start(): init() was not called or start was called twice without stop()");
                    return new VigoPlayerListener(this);
                }
                withoutPlayer = true;
                delegate = new VigoDelegate(this);
                this.delegate.initialize(cdnL, cdnR, subL, (short) -1, showControls);
                this.first_track_selection = true;
                this.first_time_ready = true;
                this.first_time_buf = true;
                last_duration = 0;
                last_position = 0;
                last_percentage = 0;
                synchronized (Vigo.downloadTime) {
                    Vigo.downloadTime.first = 0;
                    Vigo.downloadTime.second = 0L;
                    downloading = false;
                }
                old_state = Player.STATE_IDLE;
                // The player-less variant reports onFakePlaybackStart instead of onPlaybackStart.
                delegate.onFakePlaybackStart();
                // A weak reference to null makes get_player return null, which is why stop relies
                // on withoutPlayer to still request a report.
                player_ref = new WeakReference<>(null);
                Vigo vigo = config.vigo;
                if (vigo == null) {
                    return new VigoPlayerListener(this);
                }
                // Scheduled on Vigo's shared executor rather than a private one, so stop cancels
                // only this task's future. Each tick posts the reads to the caller's handler:
                // first after 1000 ms, then every 1000 ms.
                withoutPlayerTask = vigo.executor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        handlerOfPlayerApplicationLooper.post(new Runnable() {
                            @Override
                            public void run() {
                                // Exceptions from the provider are swallowed so they are not
                                // thrown on the handler's thread.
                                try {
                                    VigoDelegate delegate = VigoSession.this.delegate;
                                    // Ticks while the delegate is paused send nothing, and the
                                    // last values stay as they were.
                                    if (delegate == null || VigoSession.this.delegate.is_paused)
                                        return;
                                    last_percentage = heartbeatProvider.getBufferedPercentage();
                                    last_duration = heartbeatProvider.getDuration();
                                    last_position = heartbeatProvider.getCurrentPosition();
                                    delegate.onBufferingUpdate(last_percentage, last_duration, last_position);
                                    Log.w("vigo", "on " + (delegate.is_paused ? "paused" : "active") + " delegate " + id + " event heartbeat");
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                }, 1000, 1000, TimeUnit.MILLISECONDS);
            }
            return new VigoPlayerListener(this);
        } catch (Exception e) {
            return new VigoPlayerListener(this);
        }
    }

    /**
     * Called under the Vigo.downloadTime lock. The counter is decremented only if this session was
     * counted as loading, which keeps onLoadingChanged and stop matched. The second != 0 check
     * skips adding time when no start was recorded.
     */
    private void stopCountingDownload() {
        if (downloading) {
            downloading = false;
            // Pre-decrement: only the session that brings the counter to 0 closes the measured
            // period.
            if (--Vigo.downloadingInstances == 0) {
                if (Vigo.downloadTime.second != 0L)
                    Vigo.downloadTime.first += (int)
                            (SystemClock.elapsedRealtime() - Vigo.downloadTime.second);
                Vigo.downloadTime.second = 0L;
            }
        }
    }

    /**
     * Ends the session without feedback. Because showFeedback is false, the session is also
     * removed from config.bootstraps, after which showFeedbackPopup returns false for it.
     */
    public void stop() {
        stop(null, false, null, false, false);
    }

    /**
     * @deprecated Use {@link #stop(FeedbackOptions)}
     */
    @Deprecated
    public void stop(@Nullable Context context, boolean showFeedback, boolean isDark) {
        stop(context, showFeedback, null, isDark, false);
    }

    /**
     * @deprecated Use {@link #stop(FeedbackOptions)}
     */
    @Deprecated
    public void stop(@Nullable Context context, boolean showFeedback) {
        stop(context, showFeedback, null, false, false);
    }

    /**
     * @deprecated Use {@link #stop(FeedbackOptions)}
     */
    @Deprecated
    public void stop(@Nullable Context context, boolean showFeedback, @Nullable String wid) {
        stop(context, showFeedback, wid, false, false);
    }

    /**
     * @deprecated Use {@link #stop(FeedbackOptions)}
     */
    @Deprecated
    public void stop(@Nullable Context context, boolean showFeedback, @Nullable String wid, boolean requestLocation) {
        stop(context, showFeedback, wid, false, requestLocation);
    }

    /**
     * @deprecated Use {@link #stop(FeedbackOptions)}
     */
    @Deprecated
    public void stop(@Nullable Context context, boolean showFeedback, @Nullable String wid, boolean isDark, boolean requestLocation) {
        // If the built options carry no context, stop skips the popup step.
        stop(showFeedback, wid, new FeedbackOptions(context).requestLocation(requestLocation)
                .withLocationScenario(LOCATION_1)
                .withPerceptionScenario(PERCEPTION_1)
                .isDark(isDark)
        );
    }

    /**
     * Feedback is always requested here, so the session stays in config.bootstraps.
     */
    public void stop(FeedbackOptions options) {
        stop(true, null, options);
    }

    public void stop(String wid, FeedbackOptions options) {
        stop(true, wid, options);
    }

    /**
     * The order matters: download counting stops first, then both heartbeats, so no tick runs
     * against a cleared delegate. Next the delegate produces the report, then the listener and
     * player reference are dropped. Only then is the popup launched with that report. Without
     * init, only the bootstrap removal and the transport-test cancel run.
     */
    public void stop(boolean showFeedback, String wid, FeedbackOptions options) {
        try {
            // wid is replaced only when feedback is wanted and an id is given; otherwise the
            // earlier wid stays.
            if (showFeedback && (wid != null)) {
                this.wid = wid;
            }
            if (config.vigo != null) {

                // Leaves the shared download counter if this session was still loading, under the
                // lock that onLoadingChanged also uses.
                synchronized (Vigo.downloadTime) {
                    stopCountingDownload();
                }

                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                if (withoutPlayerTask != null) {
                    withoutPlayerTask.cancel(false);
                    withoutPlayerTask = null;
                }

                ViewQualityReport report = null;
                if (delegate != null) {
                    // With a live player or a player-less session, the delegate builds the real
                    // report. If the player was already collected, a zero report is used so
                    // feedback can still be offered.
                    if (get_player() != null || withoutPlayer) {
                        report = delegate.onPlaybackStop(last_duration, last_position);
                    } else {
                        report = new ViewQualityReport(0, 0);
                    }
                    delegate = null;
                }

                // get_player may already be null; the listener reference is then just dropped.
                if (listener != null) {
                    if (get_player() != null)
                        get_player().removeListener(listener);
                    listener = null;
                }

                player_ref = null;

                // The popup needs a report from the delegate and a context in the options. The
                // launched intent carries this session's id as bootstrapId.
                if (showFeedback && report != null) {
                    if (options != null && options.mContext != null) {
                        options.setQualityReport(report);
                        showFeedbackPopup(options);
                    }
                }
            } else {
                Log.d(TAG, "stop(): init() was not called");
            }
            // Only a stop without feedback unregisters the session. With feedback it must stay in
            // config.bootstraps, because showFeedbackPopup returns false for unregistered ids.
            if (!showFeedback) {
                //noinspection ConstantConditions
                synchronized (config.bootstraps) {
                    //noinspection ConstantConditions
                    config.bootstraps.remove(id);
                }
            }
            // Cancels the shared transport-test task, with interruption, on every stop, even
            // without init.
            if (config.transportTestSender != null) {
                android.util.Log.d("vigo.TransportTest", "stop: Stopping the loop");
                config.transportTestSender.cancel(true);
            }
        } catch (Exception e) {
            Log.w("vigo", "fail", e);
        }
    }

    /**
     * Overloads without a ContentType take it from the svcid binding, and return null before any
     * binding exists.
     */
    public RatingFragment getRatingFragment(@NonNull final Context context,
                                            long position,
                                            boolean isAudio) {
        if (config.svcidContentTypes != null)
            return getRatingFragment(context, false, position, isAudio, false, config.svcidContentTypes.determineType(svcid));
        return null;
    }

    public RatingFragment getRatingFragment(@NonNull final Context context,
                                            long position,
                                            boolean isAudio,
                                            boolean hideGrading) {
        if (config.svcidContentTypes != null)
            return getRatingFragment(context, false, position, isAudio, hideGrading, config.svcidContentTypes.determineType(svcid));
        return null;
    }

    public RatingFragment getRatingFragment(@NonNull final Context context,
                                            boolean isDarkTheme,
                                            long position,
                                            boolean isAudio) {
        if (config.svcidContentTypes != null)
            return getRatingFragment(context, isDarkTheme, position, isAudio, false, config.svcidContentTypes.determineType(svcid));
        return null;
    }

    public RatingFragment getRatingFragment(@NonNull final Context context,
                                            boolean isDarkTheme,
                                            long position,
                                            boolean isAudio,
                                            boolean hideGrading) {
        if (config.svcidContentTypes != null)
            return getRatingFragment(context, isDarkTheme, position, isAudio, hideGrading, config.svcidContentTypes.determineType(svcid));
        return null;
    }

    public RatingFragment getRatingFragment(@NonNull final Context context,
                                            long position,
                                            boolean isAudio,
                                            ContentType contentType) {
        return getRatingFragment(context, false, position, isAudio, false, contentType);
    }

    public RatingFragment getRatingFragment(@NonNull final Context context,
                                            long position,
                                            boolean isAudio,
                                            boolean hideGrading,
                                            ContentType contentType) {
        return getRatingFragment(context, false, position, isAudio, hideGrading, contentType);
    }

    public RatingFragment getRatingFragment(@NonNull final Context context,
                                            boolean isDarkTheme,
                                            long position,
                                            boolean isAudio,
                                            ContentType contentType) {
        return getRatingFragment(context, isDarkTheme, position, isAudio, false, contentType);
    }

    /**
     * Returns a fragment only when four things hold: this session has a wid, it is still
     * registered, it has a delegate, and Vigo grants a perception scenario (first argument true).
     * Any exception, including the content-type mismatch from getContentTypeString, is logged and
     * yields null.
     */
    public RatingFragment getRatingFragment(@NonNull final Context context,
                                            boolean isDarkTheme,
                                            long position,
                                            boolean isAudio,
                                            boolean hideGrading,
                                            ContentType contentType) {
        try {
            if (!wid.equals("") && config.bootstraps.get(id) != null && delegate != null) {
                String sessionType = getContentTypeString(contentType);
                // The report carries only the playback start time; its other two values are 0.
                ViewQualityReport report =
                        new ViewQualityReport(0, 0, delegate.getPlaybackStartT());
                String scenarioId = config.vigo.canAskPerception(true, report);
                Log.d(TAG, String.valueOf(scenarioId));
                if (scenarioId != null) {
                    return new RatingFragment(context, isDarkTheme,
                            position, scenarioId, id, isAudio, hideGrading, sessionType);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "getRatingFragment: " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns false when no content-type bindings exist yet.
     */
    public boolean showFeedbackPopup(@NonNull Context context) {
        if (config.svcidContentTypes != null)
            return showFeedbackPopup(new FeedbackOptions(context), config.svcidContentTypes.determineType(svcid));
        return false;
    }

    public boolean showFeedbackPopup(FeedbackOptions options) {
        if (config.svcidContentTypes != null)
            return showFeedbackPopup(options, config.svcidContentTypes.determineType(svcid));
        return false;
    }

    /**
     * Decides whether to ask the user and, if so, starts FeedbackActivity with every choice passed
     * as an intent extra. Returns false before init, without a context, for an unregistered
     * session, with an empty wid, or when neither scenario is allowed. An invalid custom-field map
     * throws IllegalArgumentException instead.
     */
    public boolean showFeedbackPopup(FeedbackOptions options, ContentType contentType) {
        if (config.vigo == null || options == null || options.mContext == null || config.bootstraps.get(id) == null) {
            return false;
        }
        options = options.withContentType(contentType);
        // The limits come from config: at most CUSTOM_FIELDS_NUMBER entries, and each key and
        // value at most CUSTOM_FIELDS_MAX_SYMBOLS characters long.
        if (options.feedbackCustomFields != null) {
            if (options.feedbackCustomFields.size() > config.CUSTOM_FIELDS_NUMBER)
                throw new IllegalArgumentException("Too big custom fields map");
            for (Map.Entry<String, String> entry : options.feedbackCustomFields.entrySet()) {
                if (entry.getKey().length() > config.CUSTOM_FIELDS_MAX_SYMBOLS)
                    throw new IllegalArgumentException("Too long key: " + entry.getKey());
                if (entry.getValue().length() > config.CUSTOM_FIELDS_MAX_SYMBOLS)
                    throw new IllegalArgumentException("Too long value: " + entry.getValue());
            }
        }
        // A report handed over by stop is used as given; otherwise one is built here with only a
        // start time.
        ViewQualityReport report = options.report;
        if (report == null) {
            long playbackStartT;
            switch (contentType) {
                case AUDIO:
                case VIDEO: {
                    VigoDelegate delegate = this.delegate;
                    if (delegate != null) {
                        playbackStartT = delegate.getPlaybackStartT();
                        break;
                    }
                }
                // Without a delegate, playback sessions fall back to the api session
                default:
                    // The API fallback also overwrites wid, so feedback for these types is sent
                    // under Vigo's API session id.
                    playbackStartT = apiSessionStartTime;
                    wid = config.vigo.getApiSessionId();
            }
            report = new ViewQualityReport(0, 0, playbackStartT);
        }

        // Checked after the fallback, so an API or gaming session can pass even if stop never set
        // a wid.
        if (wid.isEmpty()) {
            return false;
        }
        // A null scenarioId means do not ask, and an empty string means ask for location only. Any
        // other value is the perception scenario Vigo granted. A perception scenario takes
        // precedence over a location one.
        String scenarioId = null;
        Log.d(TAG, "perception: " + options.perceptionScenario);
        Log.d(TAG, "location: " + options.locationScenario);
        if (options.perceptionScenario != null)
            scenarioId = config.vigo.canAskPerception(true, report, options.perceptionScenario);
        else if (options.locationScenario != null)
            scenarioId = "";
        if (scenarioId != null) {
            boolean requestLocation = options.requestLocation;
            // Location is re-evaluated only when it was requested and a config is loaded;
            // otherwise the requested flag goes to the activity unchanged.
            if (requestLocation && VigoConfig.latest != null) {
                VigoConfig latest = VigoConfig.latest;
                // Without an explicit location scenario, the perception scenario's config may name
                // one, which is resolved with the "l_" prefix.
                if (options.locationScenario == null) {
                    PerceptionConfig perceptionScenario = latest.perceptionConfigs.get(options.perceptionScenario);
                    if (perceptionScenario != null && !perceptionScenario.locationScenario.isEmpty()) {
                        options.locationScenario = fromString("l_" + perceptionScenario.locationScenario);
                    }
                }
                Log.d(TAG, "location scenario: " + options.locationScenario);
                requestLocation = VigoConfig.latest.canAskLocation(options.locationScenario);
                // A location-only popup whose location may not be asked is cancelled. A perception
                // popup goes ahead with requestLocation false.
                if (scenarioId.isEmpty() && !requestLocation) {
                    return false;
                }
            }
            String sessionType = getContentTypeString(contentType);
            Intent intent = new Intent(options.mContext, FeedbackActivity.class);
            if (options.intentFlags != null)
                for (Integer flag : options.intentFlags)
                    intent.addFlags(flag);
            // FLAG_ACTIVITY_NEW_TASK is always added; Android requires it when the context is not
            // an Activity, such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("scenarioId", scenarioId);
            intent.putExtra("blurRadius", options.blurRadius);
            intent.putExtra("bootstrapId", id);
            intent.putExtra("isDark", options.isDark);
            intent.putExtra("requestLocation", requestLocation);
            intent.putExtra("sessionType", sessionType);
            if (options.perceptionScenario != null)
                intent.putExtra("perceptionId", options.perceptionScenario.asString());
            if (options.locationScenario != null)
                intent.putExtra("locationId", options.locationScenario.asString());
            // config.onFeedbackEnded is global, so a later popup from any session replaces this
            // callback.
            blurContext = options.mContext;
            config.onFeedbackEnded = options.onFeedbackEnded;
            options.mContext.startActivity(intent);
            return true;
        }
        return false;
    }

    public boolean showLocationPopup(@NonNull Context context, LocationScenario scenario) {
        return showFeedbackPopup(new FeedbackOptions(context).withLocationScenario(scenario));
    }

    /**
     * Clears the perception scenario and forces requestLocation, so showFeedbackPopup takes the
     * location-only path with the empty-string scenario.
     */
    public boolean showLocationPopup(FeedbackOptions options) {
        return showFeedbackPopup(options
                .withPerceptionScenario(null)
                .requestLocation(true)
        );
    }

    public void sendRate(@NonNull String wid, float rate) {
        if (config.svcidContentTypes != null)
            sendRate(wid, rate, config.svcidContentTypes.determineType(svcid));
    }

    /**
     * Uses the wid passed in, not this.wid. A content type that differs from the svcid binding
     * throws inside the try and is only logged.
     */
    public void sendRate(@NonNull String wid, float rate, ContentType contentType) {
        try {
            // The negated range test also rejects NaN, since every comparison with NaN is false.
            // Valid rates are rounded half up: 3.5 becomes 4 and 2.4 becomes 2.
            if (!(rate >= 0 && rate <= 5)) {
                Log.d(TAG, "sendRate: Invalid rate passed");
                return;
            }
            String sessionType = getContentTypeString(contentType);
            RateFeedbackResponse rateResponse = new RateFeedbackResponse(Math.round(rate));
            Vigo.sendUserFeedbackAsync(svcid, wid, rateResponse, sessionType);
        } catch (Exception e) {
            Log.d(TAG, "sendRate: " + e.getMessage());
        }
    }

    /**
     * Applies only while a delegate exists. Before start or after stop the call is logged and
     * dropped.
     */
    public void setHost(@NonNull Uri url) {
        try {
            if (delegate != null && config.vigo != null) {
                delegate.setHost(url);
            } else {
                Log.d(TAG, "setHost(): init() was not called");
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Same rule as setHost: without a delegate the location is dropped.
     */
    public void setCdnLocation(String cdn_loc, String unified_id) {
        try {
            if (delegate != null && config.vigo != null) {
                delegate.setCdnLocation(cdn_loc, unified_id);
            } else {
                Log.d(TAG, "setCdnLocation(): init() was not called");
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * @deprecated Use {@link #bitrateChange(String, byte, short)}
     */
    @Deprecated
    public void bitrateChange(@NonNull String remote_cdn, @NonNull byte videoQuality) {
        bitrateChange(remote_cdn, videoQuality, (short) -1);
    }

    /**
     * Quality and height go to the delegate unchanged; the deprecated overload passes -1 for an
     * unknown height.
     */
    public void bitrateChange(@NonNull String remote_cdn, @NonNull byte videoQuality, short videoHeight) {
        try {
            VigoDelegate delegate = this.delegate;
            if (delegate != null && config.vigo != null) {
                Log.d(TAG, "bitrateChange url: " + remote_cdn + " quality: " + videoQuality);
                delegate.bitrateChange(remote_cdn, videoQuality, videoHeight);
            } else {
                Log.d(TAG, "bitrateChange(): init() was not called");
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Log names for the SDK's own state enum; any other value maps to UNDEFINED.
     */
    public static String get_player_state_name(VigoPlayerStates state) {
        switch (state) {
            case STATE_BUFFERING:
                return "Player.BUFFERING";
            case STATE_ENDED:
                return "Player.ENDED";
            case STATE_READY:
                return "Player.READY";
            case STATE_IDLE:
                return "Player.IDLE";
            default:
                return "Player.UNDEFINED";
        }
    }

    /**
     * Always sent as a playback ("pb") session under this.wid, without the content-type check that
     * sendRate makes.
     */
    public void sendUserPerception(FeedbackResponse perception) {
        try {
            String sessionType = "pb";
            Vigo.sendUserFeedbackAsync(svcid, this.wid, perception, sessionType);
        } catch (Exception e) {
            Log.d(TAG, "sendUserPerception: " + e.getMessage());
        }
    }

    /**
     * Static check usable before any session exists. It throws IllegalStateException if init has
     * not run; otherwise it asks Vigo without marking a question as asked and without a report.
     */
    public static boolean canAskPerception() throws IllegalArgumentException {
        if (config.vigo == null) {
            throw new IllegalStateException("You should call VigoSession.init(..) before asking user's perception");
        }
        return config.vigo.canAskPerception(false, null) != null;
    }

    /**
     * Throws RuntimeException in case of mismatched ContentType
     */
    private String getContentTypeString(ContentType contentType) throws RuntimeException {
        // Maps the session's content type to the session-type code sent with feedback, and returns
        // "" when no bindings exist. Example: with svcid bound to VOIP, passing VOIP gives "call",
        // while passing AUDIO throws.
        String sessionType = "";
        if (config.svcidContentTypes != null) {
            ContentType presetCT = config.svcidContentTypes.determineType(svcid);
            if (presetCT != contentType)
                throw new RuntimeException("Passed ContentType is not equal to session ContentType");
            switch (contentType) {
                case VIDEO:
                case AUDIO:
                    sessionType = "pb";
                    break;
                case API:
                    sessionType = "api";
                    break;
                case VOIP:
                    sessionType = "call";
                    break;
                case GAMING:
                    sessionType = "game";
                    break;
                default:
                    throw new RuntimeException("Invalid content type passed to sendRate");
            }
        }
        return sessionType;
    }

    /**
     * Package accessors. The blur context is the one stored by the last showFeedbackPopup that
     * launched the activity.
     */
    VigoDelegate getDelegate() {
        return delegate;
    }

    Context getBlurContext() {
        return blurContext;
    }

    void resetBlurContext() {
        blurContext = null;
    }

    /**
     * Only exact standard heights map to a level, with 480 and 540 sharing level 4. Any other
     * value, such as 1000 or a negative height, gives 0.
     */
    private static byte getVideoQuality(int height) {
        switch (height) {
            case 0:
            default:
                return 0;
            case 144:
                return 1;
            case 240:
                return 2;
            case 360:
                return 3;
            case 480:
            case 540: // qHD
                return 4;
            case 720:
                return 5;
            case 1080:
                return 6;
            case 1440:
                return 7;
            case 2160:
                return 8;
            case 3072:
                return 9;
        }
    }

    /**
     * Half-open kbit/s bands: 0 below 1, 1 for 1 to 63, 2 for 64 to 111, and so on up to 7 for 288
     * to 499; 500 and above return -1. Example: 128 kbit/s is below 144 and gives 3.
     */
    private static byte getAudioQuality(int bitrateKbps) {
        if (bitrateKbps < 1)
            return 0;
        if (bitrateKbps < 64)
            return 1;
        if (bitrateKbps < 112)
            return 2;
        if (bitrateKbps < 144)
            return 3;
        if (bitrateKbps < 176)
            return 4;
        if (bitrateKbps < 224)
            return 5;
        if (bitrateKbps < 288)
            return 6;
        if (bitrateKbps < 500)
            return 7;
        return -1;
    }

    /**
     * Log names for ExoPlayer's integer states; 0 and any unknown value give UNDEFINED.
     */
    public static String get_player_state_name_exo2(int state) {
        switch (state) {
            default:
            case 0:
                return "Player.UNDEFINED";
            case Player.STATE_IDLE:
                return "Player.IDLE";
            case Player.STATE_BUFFERING:
                return "Player.BUFFERING";
            case Player.STATE_READY:
                return "Player.READY";
            case Player.STATE_ENDED:
                return "Player.ENDED";
        }
    }

}

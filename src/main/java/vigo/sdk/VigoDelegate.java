/*
 * Collects playback telemetry for one watch of a video and turns player callbacks into binary
 * event records sent to a notify endpoint. Callers run initialize to start a watch, then report
 * start, pause, resume, seek, buffering, bitrate, error and stop. Each handler updates shared
 * state such as quality, bitrate, buffer percent and stall timing, then calls sendEvent. sendEvent
 * either appends a record to delayedPlaybackEvents or flushes: prepareAndSendEvent puts content
 * and playback info blocks before all pending records and passes the result to sendVigoEvent,
 * which queues a URL on VigoSession.sender along with the measurements gathered in pbEvents.
 */
package vigo.sdk;

import android.net.TrafficStats;
import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer2.C;

import java.util.Calendar;
import java.util.UUID;

import vigo.sdk.configs.ServiceConfig;

/**
 * Holds mutable per-watch state that handlers read and write without a common lock; only
 * delayedPlaybackEvents is guarded, by synchronized blocks on itself.
 */
public class VigoDelegate {

    private static final String TAG = "vigo.delegate";

    /**
     * Milliseconds that must pass since lastSent before a buffering update forces a flush; it is
     * compared with elapsedRealtime differences.
     */
    private static final int HEARTBEAT_TIMEOUT_VALUE = 30000;

    /**
     * Set while paused when heartbeat_in_pause is on; the time test in onBufferingUpdate then
     * needs a gap of about 24.8 days of milliseconds to fire.
     */
    private static final int HEARTBEAT_TIMEOUT_ON_PAUSE_VALUE = Integer.MAX_VALUE;

    private final VigoSession vigoSessionInstance;

    /**
     * Gate checked by the handlers; when false they record and send nothing, though
     * onResumePlayback still clears is_paused and resets the timeout.
     */
    private boolean isQualityAdviserSupported = true;

    //Quality Adviser

    private byte quality;

    private short height;

    /**
     * Last reported bitrate, written into every event record and the content block; it is zeroed
     * by initialize and bitrateChange so the next auto change never counts as a repeat.
     */
    private int instantBitrate;

    private String host;

    private String contentId;

    private String cdnName;

    private String cdnLocation;

    /**
     * Random UUID per watch, set by initialize; while null, sendEvent turns every event into type
     * 7, which is only deferred, so nothing is flushed before initialize.
     */
    private volatile String watchId;

    private boolean isError;

    /**
     * elapsedRealtime of the last flush; resetting it to 0 makes the next buffering update flush
     * at once whenever the device has been up longer than send_timeout.
     */
    private long lastSent = 0;

    /**
     * Raised for each record written, deferred ones included, so a watch's records carry 1, 2, 3
     * and so on.
     */
    private int seqNum = 0;

    /**
     * Offset from UTC in minutes at playback start; for UTC+3 the offset is 10,800,000 ms / 60000
     * = 180.
     */
    private int timeZone;

    private long playbackStartTs;

    /**
     * Monotonic start time from elapsedRealtime, returned in the stop report and by
     * getPlaybackStartT; playbackStartTs holds the wall-clock start for the playback info block.
     */
    private long playbackStartT;

    /**
     * elapsedRealtime when the current stall began, 0 when none; event 3 reports timeStamp minus
     * this, and each record's buf post flag is 1 while it is non-zero.
     */
    private long bufStartTime;

    /**
     * Stall count for this watch, raised when an event 2 record is written; while it is 0,
     * sendEvent flushes the first event 2 at once instead of deferring it.
     */
    private int bufNum;

    /**
     * Latest buffer percent, or null after a seek or buffering start; records write null as -1.
     */
    private Integer bufferPct;

    private int send_timeout = HEARTBEAT_TIMEOUT_VALUE;

    /**
     * Set when a 100 percent update is sent, so a 100 percent update skips the timeout only once
     * until a lower percent is sent.
     */
    private boolean notified_when_100p = false;

    private boolean notified_when_auto = false;

    /**
     * Carries, within onSeek, whether a stall was open, so buffering is restarted at the seek
     * target.
     */
    private boolean notified_when_seek_in_buf = false;

    private boolean heartbeat_in_pause = true;

    /**
     * Pending event records under tag 4, kept until the next flush; every access is synchronized
     * on this object.
     */
    private final VigoBinaryBuffer delayedPlaybackEvents = VigoBinaryBuffer.getObject();

    /**
     * Stack of playback events whose head collects transport measurements; it is passed to
     * fillPlaybackUrlParams on every send.
     */
    private final VigoSyncStack<VigoPlaybackEvent> pbEvents = new VigoSyncStack<VigoPlaybackEvent>();

    public volatile boolean is_paused = false;

    private volatile boolean isBuffering = false;

    public VigoDelegate(VigoSession vigoSession) {
        this.vigoSessionInstance = vigoSession;

        // For service ids beginning with "5d" the delegate starts paused, so buffering updates
        // stay silent and the first onResumePlayback counts the session active and records event
        // 5.
        if(vigoSession.svcid.startsWith("5d")) {
            is_paused = true;
        }
    }

    public void initialize(String content_url, String contentId, byte videoQuality, short videoHeight, boolean heartbeat_in_pause)
    {
        // A fresh id per call lets one delegate report several watches; it is also copied into the
        // session.
        watchId = UUID.randomUUID().toString();

        vigoSessionInstance.wid = watchId;

        // Tag 4 marks the pending-records block; it must be set before any record is added.
        delayedPlaybackEvents.setTag((short) 4);

        quality = videoQuality;
        height = videoHeight;

        this.contentId = contentId;

        // Resets every per-watch counter and flag, so records, stall numbers and the one-shot
        // error report start over for the new watch.
        isError = false;
        lastSent = 0;
        this.heartbeat_in_pause = heartbeat_in_pause;
        seqNum = 0;
        bufNum = 0;
        bufStartTime = 0;
        bufferPct = null;

        playbackStartTs = System.currentTimeMillis();

        playbackStartT = SystemClock.elapsedRealtime();

        //timezone offset in minutes
        timeZone = (Calendar.getInstance().getTimeZone().getOffset(playbackStartTs))/60000;

        instantBitrate = 0;

        notified_when_100p = false;
        notified_when_auto = false;
        notified_when_seek_in_buf = false;

        // A null URL leaves host as it was from a previous watch.
        if (content_url != null) {
            setHost(Uri.parse(content_url));
        }
    }

    public void setHost(Uri contentUri) {
        if(contentUri == null) {
            host = null;
            return;
        }
        // On a parse failure the exception is swallowed and the previous host is kept.
        try {
            host = contentUri.getHost();
        } catch (Exception e) {
        }
    }

    public void setCdnLocation(String _cdnName, String _cdnLocation) {
        cdnName = _cdnName;
        cdnLocation = _cdnLocation;
    }

    public int getCurrentBufNum() {
        return bufNum;
    }

    public void bitrateChange(String contentUri, byte videoQuality, short videoHeight) {
        // Zeroing the bitrate passes -1 as the new bitrate, and the event is recorded only if
        // videoQuality differs from the current quality.
        instantBitrate = 0;
        onManualBitrateChange(vigoSessionInstance.svcid, videoHeight, -1, vigoSessionInstance.last_duration, vigoSessionInstance.last_position, contentUri, videoQuality);
    }

    public void onPausePlayback(long duration, long pos) {
        if (isQualityAdviserSupported) {
            // Only a playing-to-paused transition lowers the active count and flushes event 4, so
            // repeated pause calls count once.
            if (!is_paused){
                config.activeSessionController.dec();
                Log.d(TAG, "onPausePlayback: " + pos + " bufferPct = " + bufferPct + " isQualityAdviserSupported " + isQualityAdviserSupported);
                sendEvent((byte) 4, pos, duration, SystemClock.elapsedRealtime());
            }

            is_paused = true;
            // With heartbeat_in_pause the timeout is raised so no timed flush happens; otherwise
            // lastSent is cleared so the first update after resuming flushes immediately.
            if (heartbeat_in_pause) {
                send_timeout = HEARTBEAT_TIMEOUT_ON_PAUSE_VALUE;
            } else {
                lastSent = 0;
            }
        }
    }

    public void onResumePlayback(long duration, long pos, boolean on_start) {
        if (isQualityAdviserSupported) {
            // A paused-to-playing transition raises the active count and records event 5, which is
            // deferred; on_start raises the count for a watch that never paused, since
            // onPlaybackStart only clears is_paused.
            if (is_paused) {
                config.activeSessionController.inc();
                Log.d(TAG, "onResumePlayback: " + pos + " bufferPct " + bufferPct);
                sendEvent((byte) 5, pos, duration, SystemClock.elapsedRealtime());
            } else if(on_start) {
                config.activeSessionController.inc();
            }

        }

        is_paused = false;
        send_timeout = HEARTBEAT_TIMEOUT_VALUE;
    }

    @Deprecated
    public void onManualBitrateChange(short videoHeight, int newBitrate, long duration, long pos, String contentUri, byte videoQuality) {
        onManualBitrateChange(vigoSessionInstance.svcid, videoHeight, newBitrate, duration, pos, contentUri, videoQuality);
    }

    public void onManualBitrateChange(String svcid, short videoHeight, int newBitrate, long duration, long pos, String contentUri, byte videoQuality){

        // The host is refreshed on every call, even when the quality has not changed; a null URL
        // clears it.
        if (contentUri == null) {
            setHost(null);
        } else {
            setHost(Uri.parse(contentUri));
        }

        if (isQualityAdviserSupported && videoQuality != quality) {
            instantBitrate = newBitrate;

            // When the old quality is unknown (0 or -1) the change is recorded as event 7;
            // otherwise as event 8, a bitrate change. For example, going from quality 0 to 5
            // records 7, and from 5 to 6 records 8.
            if(quality == 0 || quality == -1) {

                quality = videoQuality;
                height = videoHeight;

                Log.d(TAG, "UpdateQuality: newBitrate " + newBitrate + " bufferPct "
                        + bufferPct + ", quality = " + quality);

                sendEvent((byte) 7, pos, duration, SystemClock.elapsedRealtime());
            }
            else {

                Log.d(TAG, "onManualBitrateChange bitrate_change: newBitrate " + newBitrate + " bufferPct "
                        + bufferPct + ", quality = " + videoQuality);

                quality = videoQuality;
                height = videoHeight;
                sendEvent((byte) 8, pos, duration, SystemClock.elapsedRealtime());
            }
        }

    }

    @Deprecated
    public void onManualBitrateChange(byte videoQuality, int newBitrate, long duration, long pos) {

        // Height -1 is passed when the caller gives none.
        onManualBitrateChange(videoQuality, (short) -1, newBitrate, duration, pos);

    }

    public void onManualBitrateChange(byte videoQuality, short videoHeight, int newBitrate, long duration, long pos) {

        if (isQualityAdviserSupported) {
            instantBitrate = newBitrate;

            Log.d(TAG, "onManualBitrateChange: notified_when_auto: " + notified_when_auto);
            // While notified_when_auto is set, quality and height are kept and the flag is
            // cleared, so only one call is skipped; event 8 is recorded either way.
            if (!notified_when_auto) {

                quality = videoQuality;
                height = videoHeight;
            } else {
                notified_when_auto = false;
            }

            Log.d(TAG, "onManualBitrateChange: newBitrate " + newBitrate + " bufferPct "
                    + bufferPct + ", quality = " + quality + ", height = " + height
                    + ", quality_update = " + videoQuality);

            sendEvent((byte) 8, pos, duration, SystemClock.elapsedRealtime());
        }
    }

    @Deprecated
    public void onAutoBitrateChange(byte videoQuality, int newBitrate, long duration, long pos) {

        onAutoBitrateChange(videoQuality, (short) -1, newBitrate, duration, pos);

    }

    public void onAutoBitrateChange(int newBitrate, long duration, long pos, String contentUri) {

        // Repeats of the same bitrate are ignored, so for example 2,000,000 followed by 2,000,000
        // records a single event 7.
        if (isQualityAdviserSupported && instantBitrate != newBitrate) {

            Log.d(TAG, "onAutoBitrateChange: oldBitrate " + instantBitrate + " newBitrate " + newBitrate
                    + " bufferPct " + bufferPct + ", quality = " + quality);
            instantBitrate = newBitrate;

            if (contentUri != null) {
                setHost(Uri.parse(contentUri));
            }

            sendEvent((byte) 7, pos, duration, SystemClock.elapsedRealtime());
        }
    }

    public void onAutoBitrateChange(byte videoQuality, short videoHeight, int newBitrate, long duration, long pos) {

        if (isQualityAdviserSupported && instantBitrate != newBitrate) {
            instantBitrate = newBitrate;

            // Auto changes only fill in quality and height when quality is still 0; a known
            // quality is left to the manual paths.
            if (quality == 0 && videoQuality != 0) {
                quality = videoQuality;
                height = videoHeight;
            }

            Log.d(TAG, "onAutoBitrateChange: newBitrate " + newBitrate + " bufferPct "
                    + bufferPct + ", quality = " + quality + ", height = " + height + ", quality_update = " + videoQuality);

            sendEvent((byte) 7, pos, duration, SystemClock.elapsedRealtime());
        }
    }

    public void onHeightUpdate(short videoHeight) {
        height = videoHeight;
    }

    public void onSeek(float seekTo, long duration, long pos) {

        Log.d(TAG, "onSeek: offset " + seekTo + " bufferPct " + bufferPct + ", duration " + duration + ", position " + pos + ", host " + host);

        if (isQualityAdviserSupported) {
            // A non-zero bufStartTime means a stall is open; event 3 is flushed only if
            // isBuffering is set, before bufStartTime is cleared, because the duration is computed
            // from it.
            if (bufStartTime != 0) {

                Log.d(TAG, "onBufferingEnd (in Seek): " + pos + " bufferPct " + bufferPct);
                if (isBuffering) {

                    isBuffering = false;
                    sendEvent((byte) 3, pos, duration, SystemClock.elapsedRealtime());
                    bufStartTime = 0;
                }

                notified_when_seek_in_buf = true;
            }

            // The order is event 7 at the old position, then event 6 at the target with bufferPct
            // already cleared to -1. For example, seeking from 10000 to 60000 ms during a stall
            // gives 3 at 10000, 7 at 10000, 6 at 60000 and 2 at 60000.
            sendEvent((byte) 7, pos, duration, SystemClock.elapsedRealtime());
            bufferPct = null;
            sendEvent((byte) 6, (long) seekTo, duration, SystemClock.elapsedRealtime());

            if (notified_when_seek_in_buf) {
                Log.d(TAG, "onBufferingStart (after Seek): " + ((long) seekTo) + " bufferPct " + bufferPct);

                if (!isBuffering) {
                    bufStartTime = SystemClock.elapsedRealtime();
                    isBuffering = true;
                    sendEvent((byte) 2, (long) seekTo, duration, bufStartTime);
                }
                notified_when_seek_in_buf = false;
            }
        }
    }

    public ViewQualityReport onPlaybackStop(long duration, long pos) {

        Log.d(TAG, "onPlaybackStop: duration %d, position %d, %d bufferPct", duration, pos, bufferPct);

        if (isQualityAdviserSupported) {
            // A paused watch left the active count at its pause; the stop still ends it.
            if (!is_paused) {
                config.activeSessionController.dec();
            }
            sendEvent((byte) 9, pos, duration, SystemClock.elapsedRealtime());
            lastSent = 0;

            config.vigo.collectPlaybackChangesOFF();
        }

        // The second value is the length of a stall still open at stop, else 0; event 9 is flushed
        // before the report is built.
        return new ViewQualityReport(bufNum,
                (bufStartTime > 0) ? (SystemClock.elapsedRealtime() - bufStartTime) : 0, playbackStartT);
    }

    public void onBufferingUpdate(int percent, long duration, long pos) {
        // Updates are ignored while paused, so bufferPct keeps its last value.
        if (isQualityAdviserSupported && !is_paused) {
            bufferPct = percent;

            final long ts_now = SystemClock.elapsedRealtime();

            // A flush happens when more than send_timeout ms have passed since lastSent, or on the
            // first 100 percent update; -7 tells sendEvent to flush a type 7 record instead of
            // deferring it.
            if (send_timeout < (ts_now - lastSent) ||
                    //sending if no 100 percent update has happened until now
                    (!notified_when_100p && (100 == percent))) {
                notified_when_100p = (100 == percent);

                Log.d(TAG, "onBufferingUpdate: percent " + percent + "%, pos = " + pos + ", bufferPct " + bufferPct
                        + ", seqNum " + seqNum + " isQualityAdviserSupported " + isQualityAdviserSupported);

                sendEvent((byte) -7, pos, duration, ts_now);
            }
        }
    }

    public void onBufferingEnd(long duration, long pos) {
        // Only a stall that onBufferingStart or onSeek opened with isBuffering set is closed; the
        // stall opened by onPlaybackStart leaves isBuffering false and gives no event 3.
        if (isQualityAdviserSupported && bufStartTime != 0) {
            Log.d(TAG, "onBufferingEnd: " + pos + " bufferPct " + bufferPct);

            if (isBuffering) {

                isBuffering = false;
                sendEvent((byte) 3, pos, duration, SystemClock.elapsedRealtime());
                bufStartTime = 0;
            }
        }
    }

    public void onBufferingStart(long duration, long pos) {
        if (isQualityAdviserSupported) {
            bufferPct = null;

            Log.d(TAG, "onBufferingStart: " + pos + " bufferPct " + bufferPct);

            // Repeated start calls during one stall record a single event 2 and keep the first
            // start time.
            if (!isBuffering) {
                isBuffering = true;
                bufStartTime = SystemClock.elapsedRealtime();
                sendEvent((byte) 2, pos, duration, SystemClock.elapsedRealtime());
            }
        }
    }

    public void onError(int errorType, int p2) {

        Log.d(TAG, "onError: " + errorType);

        if (isQualityAdviserSupported) {
            // Only the first error of a watch is reported; position and duration -1 go into the
            // records, and lastSent is cleared so the next buffering update flushes.
            if (!isError) {
                isError = true;
                sendEvent((byte) 10, -1, -1, SystemClock.elapsedRealtime());
                lastSent = 0;
            }
        }
    }

    public void onHeartbeat(long duration, long pos) {
        if (isQualityAdviserSupported) {
            Log.d(TAG, "onHeartbeat: position " + pos + ", bufferPct " + bufferPct);
            // Type 7 is deferred, so heartbeats reach the server only with the next flush.
            sendEvent((byte) 7, pos, duration, SystemClock.elapsedRealtime());
        }
    }

    public void onPlaybackStart() {

        if (isQualityAdviserSupported) {
            is_paused = false;
            Log.d(TAG, "onPlaybackStart: isQualityAdviserSupported = " + isQualityAdviserSupported);

            config.vigo.collectPlaybackChangesON();

            // Event 1 is flushed before bufStartTime is set, so its buf post flag reflects the
            // previous state; afterwards the start-up is treated as an open stall.
            sendEvent((byte) 1, -1, 0, SystemClock.elapsedRealtime());
            bufStartTime = SystemClock.elapsedRealtime();
        }
    }

    public void onFakePlaybackStart() {
        if (isQualityAdviserSupported) {
            Log.d(TAG, "onPlaybackStart: isQualityAdviserSupported = " + isQualityAdviserSupported);

            // Same as onPlaybackStart but without event 1 and without clearing is_paused.
            config.vigo.collectPlaybackChangesON();

            bufStartTime = SystemClock.elapsedRealtime();
        }
    }

    private void sendVigoEvent(VigoBinaryBuffer payload) {
        try {

            // The URL carries the encoded payload and pbEvents as query parameters; a failure is
            // logged and the event is dropped.
            final String urlstr = ServiceConfig.getExitNode() + "/uxzoom/3/notify";
            final Uri.Builder evt = Uri.parse(urlstr).buildUpon();
            final Uri uri = config.vigo.fillPlaybackUrlParams(evt, vigoSessionInstance.svcid, watchId, payload, pbEvents, vigoSessionInstance.customFields).build();
            final DefferedEvent de = new DefferedEvent();
            de.URI = uri;
            // Wall-clock time of queuing, kept with the deferred event.
            de.timestamp = System.currentTimeMillis();
            VigoSession.sender.addEvent(de);

        } catch (Exception e) {

            Log.w(TAG, "Error sending vigo event", e);
        }
    }

    private VigoBinaryBuffer setupContentInformation(byte videoQuality, short videoHeight, long bitrate, long duration,
                  String host, String contentId, String cdnName, String cdnLocation) {

        // The content block uses tag 2; its field order is what the server reads, so fields must
        // not be reordered.
        VigoBinaryBuffer bf = VigoBinaryBuffer.getObject();
        bf.setTag((short) 2);

        try {

            Log.d(TAG, "cdn name: " + cdnName + ", cdn location: " + cdnLocation);

            //content info version
            bf.addByteToBuffer((byte) 1);

            bf.addByteToBuffer(videoQuality);

            //bitrate max 2147483647
            bf.addIntToBuffer((int)bitrate);

            //unset duration is written as 0
            int tmp_duration = (duration == C.TIME_UNSET) ? 0 : (int)duration;
            bf.addIntToBuffer(tmp_duration);

            // Null strings are written as empty strings so that every field is always present.
            final String safe_host = (host != null) ? host : "";
            bf.addStringToBuffer(safe_host);

            bf.addShortToBuffer(videoHeight);

            final String safe_cid = (contentId != null) ? contentId : "";
            bf.addStringToBuffer(safe_cid);

            final String safe_cdnName = (cdnName == null) ? "" : cdnName;
            bf.addStringToBuffer(safe_cdnName);

            final String safe_cdnLocation = (cdnLocation == null) ? "" : cdnLocation;
            bf.addStringToBuffer(safe_cdnLocation);

            bf.updateLength();

            bf.end();

            Log.d(TAG, "setupContentInformation: duration " + duration + " bitrate " + bitrate + " quality " + videoQuality);

        } catch (Exception e) {
            // On failure the buffer is reset and still returned, so a send goes ahead with a reset
            // block.
            bf.reset();
        }

        return bf;
    }

    private VigoBinaryBuffer setupPlaybackInfo() {
        VigoBinaryBuffer bf = VigoBinaryBuffer.getObject();

        // The playback info block uses tag 3 and holds the watch id, start time and timezone.
        bf.setTag((short) 3);

        try {

            bf.addStringToBuffer(watchId);

            //ms in Long since 1 January 1970
            bf.addLongToBuffer(playbackStartTs);

            //timezone in minutes short
            bf.addShortToBuffer((short) timeZone);

            bf.updateLength();

            bf.end();

        } catch (Exception e) {
            bf.reset();
        }

        return bf;
    }

    /**
     * Appends one record to bf and only updates its length; end is called at flush time in
     * prepareAndSendEvent.
     */
    private VigoBinaryBuffer setupPlaybackEventInformation(VigoBinaryBuffer bf, byte eventType, long timeStamp, long pos) {

        try {
            bf.addByteToBuffer(eventType);

            //Sequence number (PBSTAT)
            bf.addIntToBuffer(++seqNum);

            //ms timestamp, int
            bf.addIntToBuffer((int) timeStamp);

            // TIME_UNSET becomes position -1.
            final int tmp_pos = (pos == C.TIME_UNSET) ? -1 : (int)pos;

            //position from start of playback in ms int
            bf.addIntToBuffer(tmp_pos);

            //0.000001% units int
            bf.addIntToBuffer((bufferPct != null) ? (bufferPct * 1000000) : -1);

            bf.addLongToBuffer(TrafficStats.getTotalRxBytes());
            bf.addLongToBuffer(TrafficStats.getUidRxBytes(config.uid));
            bf.addIntToBuffer(Vigo.getDownloadTime());

            bf.addIntToBuffer(instantBitrate);

            // buf post flag
            bf.addByteToBuffer((bufStartTime != 0) ? (byte) 1 : (byte) 0);

            Log.d(TAG, "setupPlaybackEventInformation: position " + pos
                    + " bytes " + TrafficStats.getTotalRxBytes()
                    + " bitrate " + instantBitrate);

            // Type 3 adds the stall number and its length in ms, type 2 raises bufNum and adds the
            // new number, and type 10 adds an empty message string.
            if (3 == eventType) {

                ///buf id
                bf.addIntToBuffer(bufNum);

                //duration
                bf.addIntToBuffer((int) (timeStamp - bufStartTime));

                Log.d(TAG, "setupPlaybackEventInformation: buffering duration " + (int) (timeStamp - bufStartTime));

            } else if (2 == eventType) {

                //buf id
                bf.addIntToBuffer(++bufNum);

                Log.d(TAG, "setupPlaybackEventInformation: buffering number " + bufNum);

            } else if (10 == eventType) {

                //error msg
                bf.addStringToBuffer("");
                Log.d(TAG, "setupPlaybackEventInformation: buffering number " + bufNum);
            }

            bf.updateLength();

        } catch (Exception e) {
            bf.reset();
        }

        return bf;
    }

    public void sendEvent(byte eventType, long pos, long duration, long ts) {

        // Before initialize every event becomes type 7 and is deferred.
        if (watchId == null) {
            eventType = 7;
        }

        // Types 1, 3, 4, 9, 10 and -7 flush at once, as does the first type 2 of a watch; other
        // types, including 5, 6, 7 and 8, are only appended and travel with the next flush.
        switch(eventType) {
            case -7:
                eventType = 7;
                prepareAndSendEvent(eventType, pos, duration, ts);
                break;

            case 2:
                //deferring flush last bufId is 0
                if (bufNum == 0) {
                    prepareAndSendEvent(eventType, pos, duration, ts);
                    return;
                }
                //delayed synced pb event add
                synchronized (delayedPlaybackEvents) {
                    setupPlaybackEventInformation(delayedPlaybackEvents, eventType, ts, pos);
                }
                break;

            case 1:
            case 3:
            case 4:
            case 9:
            case 10:
                prepareAndSendEvent(eventType, pos, duration, ts);
                break;

            default:
                //delayed synced pb event add
                synchronized (delayedPlaybackEvents) {
                    setupPlaybackEventInformation(delayedPlaybackEvents, eventType, ts, pos);
                }
                break;

        }

    }

    /**
     * The info blocks are built outside the lock; under it the current record is appended, the
     * content, playback and pending blocks are joined in that order, and the pending buffer is
     * emptied.
     */
    private void prepareAndSendEvent(byte eventType, long pos, long duration, long ts) {
        final VigoBinaryBuffer pbInfo = setupPlaybackInfo();
        final VigoBinaryBuffer contentInfo = setupContentInformation(quality, height, instantBitrate, duration, host,
                contentId, cdnName, cdnLocation);

        final VigoBinaryBuffer bf = VigoBinaryBuffer.getObject();

        synchronized (delayedPlaybackEvents) {
            try {
                // lastSent is set before the record is written, so the buffering-update timeout
                // counts from this flush.
                lastSent = ts;

                setupPlaybackEventInformation(delayedPlaybackEvents, eventType, ts, pos);

                bf.addBuffer(contentInfo)
                        .addBuffer(pbInfo)
                        .addBuffer(delayedPlaybackEvents.end());

                delayedPlaybackEvents.reset();
                // The tag is set again after reset so the next batch is again marked as block 4.
                delayedPlaybackEvents.setTag((short) 4);

            } catch (Exception e) {
            } finally {
                // The two info buffers are returned in finally, even if joining throws; bf itself
                // is passed on to sendVigoEvent.
                contentInfo.returnObject();
                pbInfo.returnObject();
            }
        }
        sendVigoEvent(bf);
    }

    //Add network measurements
    void addPlaybackTransportMeasurement(final byte category, final int requestMeasurement, final byte[] host) {
        try {
            // Updates the newest event on the stack in place, adding one to the request count and
            // the request time to the total for the key built from category and host; with an
            // empty stack the measurement is dropped.
            pbEvents.computeHead(new VigoSyncStack.UnaryOperator<VigoPlaybackEvent>() {
                @Override
                public VigoPlaybackEvent apply(VigoPlaybackEvent petm) {
                    if (petm != null) {VigoGenericMeasurementKey gmk = new VigoGenericMeasurementKey(category, host);
                        VigoTimeMeasurement tm;
                        if (petm.transportMeasurements.containsKey(gmk)) {
                            tm = petm.transportMeasurements.get(gmk);
                        } else {
                            tm = VigoTimeMeasurement.getObject();
                            petm.transportMeasurements.put(gmk, tm);
                        }

                        ++tm.cnt;
                        tm.time += requestMeasurement;
                        return petm;
                    } else {
                        return null;
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "addPlaybackMeasurement: Exception: ", e);
        }
    }

    void addPbEvent(VigoPlaybackEvent petm) {
        Log.d(TAG, "addPbEvent");
        // Later transport measurements accumulate into this event until another is pushed.
        pbEvents.push(petm);
    }

    public long getPlaybackStartT() {
        return playbackStartT;
    }

    /**
     * Maps a picture height in pixels to a quality code, with nearby heights sharing a code, so
     * for example 540 gives 4 and 180 gives 1; the special inputs -2, -1 and 90 give -1, 100 and
     * 101, and any unlisted height gives 0.
     */
    private static byte getVideoQuality(int h) {
        Log.d(TAG, "picture height: " + h);

        switch(h) {
            case -2:
                h = -1;break;
            case 0:
                h = 0;break; //unknown

            case 144: case 180:
                h = 1;break; //144p
            case 240: case 270:
                h = 2;break; //240p
            case 360:
                h = 3;break; //360p
            case 480: case 540:
                h = 4;break; //480p
            case 720:
                h = 5;break; //720p
            case 1080:
                h = 6;break; //1080p
            case 1440:
                h = 7;break; //1440p
            case 2160:
                h = 8;break; //4K
            case 3072:
                h = 9;break;

            case 90:
                h = 101;break;
            case -1:
                h = 100;break;

            default:
                h = 0;break;
        }

        Log.d(TAG, "picture quality: " + h);
        return (byte) h;
    }

    /**
     * Maps a bitrate value to a band from 1 to 8 by upper bounds; for example 128 falls under 144
     * and gives 4, while values below 1 or from 500 up stay 0.
     */
    private static byte getAudioQuality(int b) {
        byte ab = 0;

        if (b <34) {
            if (b < 1) {
                ab = 0;//unknown
            } else {
                ab = 1;
            }
        } else if (b<66) {

            ab = 2;
        } else if (b<112) {

            ab = 3;
        } else if (b<144) {

            ab = 4;
        } else if (b<176) {

            ab = 5;
        } else if (b<224) {

            ab = 6;
        } else if (b<288) {

            ab = 7;
        } else if (b<500) {

            ab = 8;
        }

        return ab;
    }
}

/*
 * Process-wide static state shared across the SDK: the Android context, the Vigo instance that
 * receives measurements, sessions in bootstraps keyed by int, background tasks, feature flags and
 * display strings. Fields are plain statics without synchronization. The transport tests read
 * context, to find DNS servers, and vigo.
 */
package vigo.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import vigo.sdk.content.ServiceToContentTypeBinding;
import vigo.sdk.controllers.ActiveSessionController;

public final class config implements VigoPublicInterface {

    //NO NOT TOUCH! NEED TO BE DEFINED BY SERVICE
    public static Context context;
    public static int uid;
    /**
     * Receives every transport measurement from VigoTransportTest and VigoDnsResolver.
     */
    public static Vigo vigo;
    /**
     * Final only as a reference; the SparseArray itself stays mutable.
     */
    public static final SparseArray<VigoSession> bootstraps = new SparseArray<>();
    static VigoSenderManager senderManager;
    static VigoDelegateCustom1 delegateCustom1;
    public static String cid = "Insert Service User ID";
    public static ServiceToContentTypeBinding svcidContentTypes;
    public static LocaleType lang;
    static AsyncTask<Void, Void, Void> updateInfo;
    static AsyncTask<Void, Void, Void> cdnUpdater;
    static AsyncTask<Void, Void, Void> transportTestSender;
    static AsyncTask<Void, Void, Void> transportTestUpdater;
    static Storage storage;
    static Runnable onFeedbackEnded = null;
    static VigoLifecycleObserver observer = new VigoLifecycleObserver();
    public static ActiveSessionController activeSessionController = new ActiveSessionController();

    static boolean allowGnss;
    static boolean addBalancer;
    static boolean addStars;

    public static final byte[] key = null;


    public static final boolean DEBUG_LOCAL = false;
    public static boolean DEBUG = false;
    /**
     * Public and non-final, so these limits and the labels below can be reassigned at runtime.
     */
    public static int CUSTOM_FIELDS_NUMBER = 10;
    public static int CUSTOM_FIELDS_MAX_SYMBOLS = 80;
    public static String GOOD_SCENARIO = "good";
    public static String BAD_SCENARIO = "bad";
    public static String GAMING_T = "gaming_t";
    public static String VIDEO_M = "video_m";
    public static String AUDIO_Z = "audio_z";
}

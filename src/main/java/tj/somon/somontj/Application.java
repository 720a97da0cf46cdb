package tj.somon.somontj;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

import com.cloudinary.android.MediaManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.UUID;

import javax.inject.Inject;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.components.SingletonComponent;
import timber.log.Timber;
import tj.somon.somontj.di.ComponentHolder;
import tj.somon.somontj.favorite.FavoritesUploadWorker;
import tj.somon.somontj.favorite.SavedSearchWorker;
import tj.somon.somontj.helper.YandexAdQueue;
import tj.somon.somontj.model.interactor.ExtensionsKt;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.statistic.EventStatsUploadWorker;
import vigo.sdk.VigoSession;

/**
 * The app: sets up the libraries the screens use later, keeps the process-wide flags and hands
 * WorkManager the Hilt worker factory.
 */
@HiltAndroidApp(android.app.Application.class)
public class Application extends Hilt_Application implements Configuration.Provider {

    public static Application instance;

    /**
     * A new value for every process, so a fragment can tell that its saved state came from an
     * earlier process.
     */
    public static String appCode = UUID.randomUUID().toString();

    /**
     * Set once the user closes the feedback request; lasts until the process ends.
     */
    public static boolean isFeedbackAlreadySkipped = false;

    private static boolean surveyAlreadySkipped = false;

    @Inject
    YandexAdQueue yandexAdQueue;

    @Inject
    HiltWorkerFactory workerFactory;

    private ComponentHolder componentHolder;

    @Nullable
    private VigoSession session;

    public static Application getInstance() {
        return instance;
    }

    public static boolean isSurveyAlreadySkipped() {
        return surveyAlreadySkipped;
    }

    public static void setSurveyAlreadySkipped(boolean skipped) {
        surveyAlreadySkipped = skipped;
    }

    public static void setFeedbackAlreadySkipped(boolean skipped) {
        isFeedbackAlreadySkipped = skipped;
    }

    public static StringProvider getStringProvider() {
        return new StringProvider();
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(
                new LoggableUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
        Timber.plant(new Timber.DebugTree());
        componentHolder = new ComponentHolder(this);
        SafeRealm.get().initialize(this);
        try {
            MediaManager.init(this);
        } catch (IllegalStateException alreadyInitialized) {
            // Cloudinary keeps one manager per process; a host that creates the app again (tests) reuses it.
        }
        Fresco.initialize(this);
        // EventLogger reports through Metrica, which throws until activated; this build has no key of its own.
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(UUID.nameUUIDFromBytes(getPackageName().getBytes()).toString())
                .withStatisticsSending(false).withCrashReporting(false).build());
        if (BuildConfig.USE_VIGO) {
            session = new VigoSession();
        }
        PrefManager prefManager = entryPoint().prefManager();
        ExtensionsKt.changeDarkMode(prefManager.getThemeModeCode());
        changeLang();
        EventStatsUploadWorker.Companion.schedule();
        FavoritesUploadWorker.Companion.schedule();
        SavedSearchWorker.Companion.schedule();
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    public ComponentHolder getComponentHolder() {
        return componentHolder;
    }

    public void refreshComponentHolder() {
        componentHolder = new ComponentHolder(this);
    }

    @Nullable
    public VigoSession getSession() {
        return session;
    }

    /**
     * Applies the language saved in the settings; an empty one leaves the system language.
     */
    public void changeLang() {
        String language = entryPoint().prefManager().getLanguage();
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language));
    }

    private AppEntryPoint entryPoint() {
        return EntryPointAccessors.fromApplication(this, AppEntryPoint.class);
    }

    @EntryPoint
    @InstallIn(SingletonComponent.class)
    interface AppEntryPoint {
        PrefManager prefManager();
    }

    /**
     * Resolves string ids for views that have no context of their own at hand.
     */
    public static class StringProvider {
        /**
         * Null for the -1 that callers pass when no resource is set.
         */
        @Nullable
        public String getString(int id) {
            return id == -1 ? null : instance.getString(id);
        }
    }
}

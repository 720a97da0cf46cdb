/*
 * Sets up Realm's default configuration once and hands out instances of the default Realm.
 * initialize runs under a lock and marks completion, and realm() calls it first when needed.
 * getRealm responds to a failed open by clearing the flag, initializing again and retrying once.
 * If installing the configuration throws, the database file is deleted and a plainer configuration
 * replaces it.
 */
package tj.somon.somontj.realm;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import tj.somon.somontj.helper.ErrorHandling.Breadcrumb;

import timber.log.Timber;

import tj.somon.somontj.Application;
import tj.somon.somontj.helper.ErrorHandling;

public final class SafeRealm {

    private final Object mInitializationLock = new Object();
    /**
     * Set once a default configuration is installed; getRealm clears it to force initialization to
     * run again.
     */
    private boolean mInitialized;

    private SafeRealm() {
    }

    public static SafeRealm get() {
        return Holder.INSTANCE;
    }

    private static RealmConfiguration getRealmConfiguration() {
        // deleteRealmIfMigrationNeeded wipes the stored data on a schema change instead of
        // migrating it.
        return new RealmConfiguration.Builder()
                .schemaVersion(46)
                .compactOnLaunch()
                .allowWritesOnUiThread(true)
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    public Realm realm() {
        Timber.d("request realm instance");
        if (!mInitialized) {
            initialize(Application.getInstance());
        }
        return getRealm();
    }

    /**
     * Does not check mInitialized. On a first failure it initializes and retries once, and an
     * exception from the retry reaches the caller. Callers must close the returned instance.
     */
    public Realm getRealm() {
        Realm realm;
        try {
            realm = Realm.getDefaultInstance();
        } catch (Throwable e) {
            mInitialized = false;
            ErrorHandling.addBreadcrumb("Realm: getRealm IllegalStateException", Breadcrumb.Type.NAVIGATION);
            initialize(Application.getInstance());
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    public void initialize(Application application) {

        synchronized (mInitializationLock) {
            if (!mInitialized) {
                ErrorHandling.addBreadcrumb("Realm: Start init", Breadcrumb.Type.NAVIGATION);
                Realm.init(application.getApplicationContext());
                RealmConfiguration realmConfig = null;
                try {
                    realmConfig = getRealmConfiguration();
                    Realm.setDefaultConfiguration(realmConfig);
                    ErrorHandling.addBreadcrumb("Realm: setDefaultConfiguration", Breadcrumb.Type.NAVIGATION);
                    try {
                        // A compaction failure is logged and otherwise ignored.
                        Realm.compactRealm(realmConfig);
                        ErrorHandling.addBreadcrumb("Realm: compactRealm success", Breadcrumb.Type.NAVIGATION);
                    } catch (Throwable e) {
                        ErrorHandling.addBreadcrumb("Realm: compactRealm fail", Breadcrumb.Type.NAVIGATION);
                        Timber.v(e);
                    }
                } catch (Exception e) {
                    ErrorHandling.addBreadcrumb("Realm: init fail", Breadcrumb.Type.NAVIGATION);

                    if (realmConfig != null) {
                        try {
                            Realm.deleteRealm(realmConfig);
                            ErrorHandling.addBreadcrumb("Realm: deleteRealm", Breadcrumb.Type.NAVIGATION);
                        } catch (Exception ignored) {
                            Timber.e(ignored);
                        }
                    }

                    // The fallback configuration leaves out compactOnLaunch and
                    // allowWritesOnUiThread.
                    realmConfig = new RealmConfiguration.Builder()
                            .schemaVersion(46)
                            .deleteRealmIfMigrationNeeded()
                            .build();
                    Realm.setDefaultConfiguration(realmConfig);
                    ErrorHandling.addBreadcrumb("Realm: restore", Breadcrumb.Type.NAVIGATION);
                }

                // Set on the fallback path too, so initialization is not repeated unless getRealm
                // clears the flag.
                mInitialized = true;
            }
        }
    }

    private static final class Holder {

        /**
         * The instance is created when get() first touches Holder, and class loading makes that
         * thread-safe.
         */
        private static final SafeRealm INSTANCE = new SafeRealm();
    }
}

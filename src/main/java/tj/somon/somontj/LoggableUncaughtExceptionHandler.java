/*
 * Logs each uncaught exception with its thread name through Timber, then hands the same thread and
 * exception to the handler given at construction, if one was given.
 */
package tj.somon.somontj;

import timber.log.Timber;

class LoggableUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;

    LoggableUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultExceptionHandler) {
        this.mDefaultExceptionHandler = defaultExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        Timber.e(exception, "Application terminated. (thread %s)", thread.getName());
        if (mDefaultExceptionHandler != null) {
            mDefaultExceptionHandler.uncaughtException(thread, exception);
        }
    }
}

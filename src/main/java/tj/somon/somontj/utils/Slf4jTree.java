/*
 * Forwards Timber log calls to SLF4J through one logger named ROOT. VERBOSE, DEBUG, INFO and WARN
 * map to trace, debug, info and warn, and every other priority, ERROR and ASSERT included, goes to
 * error. The Timber tag is dropped, and the throwable is passed along when present.
 */
package tj.somon.somontj.utils;

import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class Slf4jTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // The logger is looked up on every call rather than kept in a field.
        Logger slf4jLog = LoggerFactory.getLogger("ROOT");
        switch (priority) {
            case Log.VERBOSE:
                if (t != null) slf4jLog.trace(message, t);
                else slf4jLog.trace(message);
                break;
            case Log.DEBUG:
                if (t != null) slf4jLog.debug(message, t);
                else slf4jLog.debug(message);
                break;
            case Log.INFO:
                if (t != null) slf4jLog.info(message, t);
                else slf4jLog.info(message);
                break;
            case Log.WARN:
                if (t != null) slf4jLog.warn(message, t);
                else slf4jLog.warn(message);
                break;
            default:
                if (t != null) slf4jLog.error(message, t);
                else slf4jLog.error(message);
                break;
        }
    }
}

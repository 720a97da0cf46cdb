/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.Log, which the tree's copy of the SDK (src/main/java/vigo) calls and lacks:
 * tagged logging through android.util.Log; arguments fill the message's format, a trailing Throwable is the cause.
 */
package vigo.sdk;

public final class Log {
    private Log() {}

    public static void d(String tag, String format, Object... args) {
        android.util.Log.d(tag, message(format, args), cause(args));
    }

    public static void w(String tag, String format, Object... args) {
        android.util.Log.w(tag, message(format, args), cause(args));
    }

    public static void e(String tag, String format, Object... args) {
        android.util.Log.e(tag, message(format, args), cause(args));
    }

    public static void e(String tag, Throwable cause, String format, Object... args) {
        android.util.Log.e(tag, message(format, args), cause);
    }

    private static String message(String format, Object... args) {
        return args.length == 0 || !format.contains("%") ? format : String.format(format, args);
    }

    private static Throwable cause(Object... args) {
        return args.length > 0 && args[args.length - 1] instanceof Throwable ? (Throwable) args[args.length - 1] : null;
    }
}

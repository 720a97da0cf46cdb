package tj.somon.somontj.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.firebase.database.DatabaseError;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import timber.log.Timber;

/** Network helpers. */
public final class Networks {
    private Networks() {
    }

    /** Whether the error means the server could not be reached (no network, timeout, refused). */
    public static boolean isConnectionException(Throwable throwable) {
        return throwable instanceof IOException;
    }

    /** The device's IPv4 address on its first active interface, or "" without one. */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            Timber.w(e);
        }
        return "";
    }

    /**
     * A chat read refused because the chat token is no longer valid closes the chat screen; the
     * next opening signs in to the chat again.
     */
    public static void finishIfChatTokenInvalidated(DatabaseError error, Activity activity) {
        Timber.w("Chat database error: %s", error.getMessage());
        int code = error.getCode();
        if (code == DatabaseError.PERMISSION_DENIED || code == DatabaseError.EXPIRED_TOKEN || code == DatabaseError.INVALID_TOKEN) {
            AppSettings.INSTANCE.setChatToken(null);
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}

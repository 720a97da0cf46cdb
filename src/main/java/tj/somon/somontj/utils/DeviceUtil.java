/*
 * Static helpers that hide or show the on-screen keyboard for a given view through the system
 * input method service.
 */
package tj.somon.somontj.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static void hideKeyboard(Context context, View view) {
        final InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup is checked for null, and the call does nothing when no service is
        // returned.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        // The keyboard is only requested when the view accepts focus; if requestFocus fails, the
        // method silently does nothing.
        if (view.requestFocus()) {
            final InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Explicitly requests the keyboard for the focused view.
                inputMethodManager.showSoftInput(view, 0);
            }
        }
    }
}

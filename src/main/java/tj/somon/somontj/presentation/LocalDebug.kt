package tj.somon.somontj.presentation

import android.content.pm.ApplicationInfo
import tj.somon.somontj.Application

/**
 * Debug-only switch (see AppLauncher): on only when the app is built debuggable
 * (android:debuggable), so a release build never opens the debug screen.
 */
val LOCAL_DEBUG: Boolean
    get() = Application.getInstance().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

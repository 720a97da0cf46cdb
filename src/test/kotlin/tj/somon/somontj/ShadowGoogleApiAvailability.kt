package tj.somon.somontj

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's stand-in for a device's Google Play services (set for every test in robolectric.properties): a device that
 * runs this app has them, while Robolectric has no Play services app and answers SERVICE_INVALID. The check the app
 * makes, isGooglePlayServicesAvailable(Context), answers SUCCESS; the rest of GoogleApiAvailability stays as served.
 */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

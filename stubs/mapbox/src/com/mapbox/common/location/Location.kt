// Stand-in for Mapbox Common's location service (not served): a device location provider that answers
// getLastLocation from Android's LocationManager (newest last-known fix of any provider), or null when
// location permission is missing or there is no fix.
package com.mapbox.common.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.common.Cancelable

enum class AccuracyLevel { PASSIVE, LOW, MEDIUM, HIGH, HIGHEST }

class IntervalSettings private constructor(val interval: Long?, val minimumInterval: Long?, val maximumInterval: Long?) {
    class Builder {
        private var interval: Long? = null
        private var minimum: Long? = null
        private var maximum: Long? = null
        fun interval(interval: Long) = apply { this.interval = interval }
        fun minimumInterval(interval: Long) = apply { minimum = interval }
        fun maximumInterval(interval: Long) = apply { maximum = interval }
        fun build() = IntervalSettings(interval, minimum, maximum)
    }
}

class LocationProviderRequest private constructor(val interval: IntervalSettings?, val displacement: Float?, val accuracy: AccuracyLevel?) {
    class Builder {
        private var interval: IntervalSettings? = null
        private var displacement: Float? = null
        private var accuracy: AccuracyLevel? = null
        fun interval(interval: IntervalSettings) = apply { this.interval = interval }
        fun displacement(displacement: Float) = apply { this.displacement = displacement }
        fun accuracy(accuracy: AccuracyLevel) = apply { this.accuracy = accuracy }
        fun build() = LocationProviderRequest(interval, displacement, accuracy)
    }
}

data class Location(
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long,
    val altitude: Double? = null,
    val horizontalAccuracy: Double? = null,
    val speed: Double? = null,
    val bearing: Double? = null,
    val source: String? = null,
)

class LocationError(val code: String, val message: String)

fun interface GetLocationCallback {
    fun run(location: Location?)
}

interface LocationProvider {
    fun getLastLocation(callback: GetLocationCallback): Cancelable
}

interface DeviceLocationProvider : LocationProvider

interface LocationService {
    fun getDeviceLocationProvider(request: LocationProviderRequest?): Expected<LocationError, DeviceLocationProvider>
}

object LocationServiceFactory {
    private val service by lazy { AndroidLocationService() }

    @JvmStatic
    fun getOrCreate(): LocationService = service
}

private class AndroidLocationService : LocationService {
    override fun getDeviceLocationProvider(request: LocationProviderRequest?): Expected<LocationError, DeviceLocationProvider> {
        val context = appContext() ?: return Expected.error(LocationError("NotAvailable", "no application context"))
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return Expected.error(LocationError("NotAvailable", "no location manager"))
        return Expected.value(AndroidDeviceLocationProvider(context, manager))
    }

    /** The running application (as the SDK's own start-up would have it). */
    private fun appContext(): Context? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Context
    } catch (e: Exception) {
        null
    }
}

private class AndroidDeviceLocationProvider(private val context: Context, private val manager: LocationManager) : DeviceLocationProvider {
    private val handler = Handler(Looper.getMainLooper())

    override fun getLastLocation(callback: GetLocationCallback): Cancelable {
        val task = Runnable { callback.run(lastKnown()) }
        handler.post(task)
        return Cancelable { handler.removeCallbacks(task) }
    }

    @SuppressLint("MissingPermission")
    private fun lastKnown(): Location? {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return null
        val fix = manager.allProviders.mapNotNull {
            try {
                manager.getLastKnownLocation(it)
            } catch (e: SecurityException) {
                null
            }
        }.maxByOrNull { it.time } ?: return null
        return Location(
            fix.latitude, fix.longitude, fix.time,
            altitude = if (fix.hasAltitude()) fix.altitude else null,
            horizontalAccuracy = if (fix.hasAccuracy()) fix.accuracy.toDouble() else null,
            speed = if (fix.hasSpeed()) fix.speed.toDouble() else null,
            bearing = if (fix.hasBearing()) fix.bearing.toDouble() else null,
            source = fix.provider
        )
    }
}

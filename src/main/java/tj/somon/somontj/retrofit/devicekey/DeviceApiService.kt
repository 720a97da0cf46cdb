/*
 * Retrofit endpoints that fetch a new device key and update the info stored under an existing key.
 * Both return an Observable.
 */
package tj.somon.somontj.retrofit.devicekey

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import tj.somon.somontj.model.data.server.DeviceInfo

/** The device key that the server gives each installation. */
interface DeviceApiService {
    @POST("items/device_api_key/")
    fun loadDeviceInfo(): Observable<DeviceInfo>

    /**
     * The key is placed in the URL path, and Retrofit encodes it there.
     */
    @POST("items/device_api_key/{device_api_key}/")
    fun updateDeviceInfo(@Path("device_api_key") deviceId: String, @Body info: DeviceInfo): Observable<DeviceInfo>
}

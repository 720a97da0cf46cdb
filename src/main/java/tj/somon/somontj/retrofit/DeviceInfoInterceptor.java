/*
 * Adds a device-api-key header to each request when a device id is set. updateDeviceId swaps the
 * id, and the new value applies to requests that pass through afterwards.
 */
package tj.somon.somontj.retrofit;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceInfoInterceptor implements Interceptor {

    private String mDeviceId;

    public DeviceInfoInterceptor(String deviceId) {
        mDeviceId = deviceId;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read once into a local, so the emptiness check and the header use the same value.
        String deviceId = mDeviceId;

        if (!TextUtils.isEmpty(deviceId)) {
            request = request.newBuilder()
                    .addHeader("device-api-key", deviceId)
                    .build();
        }
        return chain.proceed(request);
    }

    public void updateDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

}

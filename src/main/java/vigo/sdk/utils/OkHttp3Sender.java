/*
 * Performs GET requests through a caller-supplied OkHttpClient. The parameter map is added to the
 * URL as query parameters, the call runs synchronously, and the status code and whole body are
 * copied into a VigoResponse. I/O failures are logged rather than thrown. A reflection helper
 * reads a Uri-typed field from an object.
 */
package vigo.sdk.utils;

import android.net.Uri;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import vigo.sdk.Log;
import vigo.sdk.VigoResponse;

public final class OkHttp3Sender extends AbstractSender {

    private static final String TAG = "vigo.sdk.utils";

    private OkHttpClient okHttpClient;

    public OkHttp3Sender(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public VigoResponse executeGet(String url, Map<String, String> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // An unparseable URL returns a fresh VigoResponse without any network call.
        if (httpUrl == null) {
            Log.e(TAG, "error: url is " + url);
            return new VigoResponse();
        }

        HttpUrl.Builder httpBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (String key : params.keySet())
                httpBuilder.addQueryParameter(key, params.get(key));
        }
        Log.d("vigo", httpBuilder.build().toString());
        Request request = new Request.Builder()
                .url(httpBuilder.build())
                .build();

        VigoResponse response = new VigoResponse();
        try {
            // execute() blocks the calling thread until the response arrives.
            Response resp = okHttpClient.newCall(request).execute();
            response.body = resp.body() != null ? resp.body().bytes() : null;
            response.code = resp.code();
            if (resp.body() != null) {
                resp.body().close();
            }
            Log.d(TAG, "executeGet result = %d, url = %s", response.code, url);
        } catch (IOException e) {
            Log.e(TAG, e, "executeGet: Failed to execute request %s", url);
        }
        if (400 <= response.code) {
            Log.d(TAG, "executeGet: receive response code = " + response.code + " for " + url);
        }

        return response;
    }

    public static Uri getFieldValueURI(Object object, String fieldName) {
        Uri result = null;
        try {
            // getDeclaredField searches only the runtime class, not its superclasses; a missing
            // field, a null object or a non-Uri value all end with null.
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(object);
            if (value instanceof Uri) {
                result = (Uri) value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}

/*
 * Performs GET requests with HttpURLConnection and returns the body bytes and status code in a
 * VigoResponse. Unlike the OkHttp sender's query string, entries of params are sent as request
 * headers, and the URL is used exactly as given. Any exception is caught. The body then becomes
 * null, while the status code is still read in the finally block before the connection is
 * disconnected.
 */
package vigo.sdk.utils;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

import vigo.sdk.Log;
import vigo.sdk.VigoResponse;

/**
 * Sends requests over HttpURLConnection.
 */

public final class Sender extends AbstractSender {

    @Override
    public VigoResponse executeGet(String webPageURL, Map<String, String> params) {
        Log.d("send req", webPageURL);

        // Logs the URL's length in bytes, using the platform default charset.
        Log.d("req size", String.valueOf(webPageURL.getBytes().length));
        VigoResponse response = new VigoResponse();

        HttpURLConnection httpConnection = null;

        try {
            URL url = new URL(webPageURL);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestMethod("GET");

            if (params != null) {
                // Each entry is set as a header and replaces any earlier value with the same name.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    httpConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            httpConnection.setDoOutput(false);
            httpConnection.setDoInput(true);

            // For error statuses such as 404, getInputStream throws. The body then ends up null,
            // while the code is still recorded in the finally block.
            InputStream responseStream = new BufferedInputStream(httpConnection.getInputStream());
            response.body = convertInputStreamToByteArray(responseStream);
        } catch (MalformedURLException e) {
            response.body = null;
        } catch (ProtocolException e) {
            response.body = null;
        } catch (Exception e) {
            response.body = null;
        } finally {
            if (httpConnection != null) {
                try {
                    // Reading the code here records it even after a failed body read; if this call
                    // also throws, code keeps its VigoResponse default.
                    response.code = httpConnection.getResponseCode();
                } catch (Exception e) {
                }
                httpConnection.disconnect();
            }
        }
        if (400 <= response.code) {
            Log.d("vigo.sdk.utils.Sender", "executeGet: receive response code = " + response.code + " for " + webPageURL);
        } else if (response.code == -1) {
            Log.d("vigo.sdk.utils.Sender", "executeGet: receive response code -1 for " + webPageURL);
        }
        return response;
    }

    /**
     * Copies the stream in reads of up to 1024 bytes until read returns -1; 2500 bytes arrive as
     * 1024, 1024 and 452 when each read fills the buffer. The method closes the input stream
     * itself.
     */
    private static byte[] convertInputStreamToByteArray(InputStream inputStream)
            throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead = 0;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, bytesRead);
        }
        bos.flush();
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }

    /**
     * Uses the same reflective lookup as OkHttp3Sender: only fields declared on the runtime class
     * are found, and any failure or non-Uri value yields null.
     */
    public static Uri getFieldValueURI(Object object, String fieldName) {
        Uri result = null;
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(object);
            if (value != null && value instanceof Uri) {
                result = (Uri) value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}

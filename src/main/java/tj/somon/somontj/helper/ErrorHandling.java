/*
 * Classifies failures from Retrofit and OkHttp calls and reports them to Sentry, usually as an
 * event carrying a JSON payload of request and response details. Most entry points unwrap an
 * HttpException (thrown directly or as the direct cause), drop network-level exceptions and HTTP
 * 504, and optionally pass error text to an onLoadListener. They then funnel into
 * sendErrorInSentry, which builds the payload and a message grouped by URL path. The boolean
 * handlers report whether such a detailed HTTP report was sent, and the remaining helpers extract
 * the server's error text, test for 5xx codes or leave breadcrumbs.
 */
package tj.somon.somontj.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.google.common.primitives.Ints;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.protocol.Message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

import tj.somon.somontj.BuildConfig;
import tj.somon.somontj.model.BaseServerModel;
import tj.somon.somontj.model.Interfaces;
import tj.somon.somontj.utils.Strings;

public final class ErrorHandling {

    private ErrorHandling() {
    }

    /**
     * Returns true only when an HttpException carries a response with a non-empty status message,
     * a method and a URL; that report goes out at WARNING level. Other non-network failures get a
     * plain WARNING event and return false, while network exceptions and 504 return false without
     * reporting.
     */
    public static boolean handleWarningException(Throwable throwable) {

        Timber.e(throwable);
        HttpException httpException = tryToGetHttpException(throwable);
        if (httpException == null) {
            if (ErrorHandling.isNetworkException(throwable)) {
                return false;
            }
            Sentry.captureEvent(event(throwable, SentryLevel.WARNING, throwable.getMessage()));
        }

        // Without an HttpException the code is 0 and the response is null, so the guard below
        // fails and the method returns false after the plain event.
        Integer code = (httpException != null) ? httpException.code() : 0;
        Response errorResponse = (httpException != null) ? httpException.response() : null;

        if (code == 504) {
            return false;
        }

        // errorBody stays empty and is passed as the request body, so the report has no request
        // body; statusReason is passed as the response body, so the report shows the HTTP status
        // message there.
        String errorBody = "";
        String url = null;
        String requestMethod = null;
        String statusReason = null;
        Map<String, String> responseHeaders;
        Map<String, String> requestHeaders = null;

        if (errorResponse != null) {
            statusReason = errorResponse.message();
            okhttp3.Response rawResponse = errorResponse.raw();
            Request request = rawResponse.request();

            if (request != null) {
                HttpUrl httpUrl = request.url();
                if (httpUrl != null) {
                    url = httpUrl.toString();
                }
                requestMethod = request.method();
                requestHeaders = getHeaders(request.headers());
            }

            responseHeaders = getHeaders(rawResponse.headers());

        } else {
            responseHeaders = new HashMap<>();
        }

        // All three details are needed for a useful grouped message; if any is missing, nothing
        // more is sent.
        if (!TextUtils.isEmpty(statusReason) && requestMethod != null && url != null) {

            sendErrorInSentry(
                    requestMethod,
                    url,
                    requestHeaders,
                    errorBody,
                    code,
                    responseHeaders,
                    statusReason,
                    SentryLevel.WARNING
            );

            return true;
        }

        return false;
    }

    /**
     * These connectivity failures are treated as expected and never reported. Only the object
     * itself is checked, not its causes, and null yields false. SocketTimeoutException is not a
     * SocketException subtype, so it is listed separately.
     */
    public static boolean isNetworkException(Throwable throwable) {
        return throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException
                || throwable instanceof SocketException
                || throwable instanceof SSLException;
    }

    /**
     * Looks only one level deep, so an HttpException wrapped twice is not found; throwable must be
     * non-null.
     */
    private static HttpException tryToGetHttpException(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return (HttpException) throwable;
        } else if (throwable.getCause() instanceof HttpException) {
            return (HttpException) throwable.getCause();
        } else {
            return null;
        }
    }

    /**
     * Reads the HTTP error body once, parses it as BaseServerModel with Gson and returns its error
     * field. Returns an empty string when there is no HttpException, no body, an unreadable body
     * or malformed JSON. An empty body also ends in an empty string, because Gson returns null for
     * empty input. The body is consumed here, so it cannot be read again later.
     */
    public static String getError(Throwable throwable) {
        HttpException httpException = tryToGetHttpException(throwable);
        if (httpException == null) {
            return "";
        }

        ResponseBody body = httpException.response().errorBody();
        if (body == null) {
            return "";
        }

        try {
            String string = body.string();
            BaseServerModel data = new Gson().fromJson(string, BaseServerModel.class);
            if (data != null) {
                return data.getError();
            }
        } catch (IOException | JsonParseException e) {
            Timber.e(throwable);
        }

        return "";
    }

    public static boolean isHttpError504(Throwable throwable) {
        Timber.e(throwable);

        HttpException httpException = tryToGetHttpException(throwable);

        if (httpException == null) {
            return false;
        }

        return httpException.code() == 504;
    }

    /**
     * True for 5xx codes except 504: for example, 500 and 503 give true, while 504 and 404 give
     * false.
     */
    public static boolean isHttpError500(Throwable throwable) {
        Timber.e(throwable);
        HttpException httpException = tryToGetHttpException(throwable);

        if (httpException == null) {
            return false;
        }

        if (httpException.code() == 504) {
            return false;
        }

        return httpException.code() >= 500;
    }

    /**
     * Same flow as handleWarningException, except that non-network, non-HTTP failures are sent
     * with Sentry.captureException and the detailed report uses ERROR level.
     */
    public static boolean handleHttpError(Throwable throwable) {
        Timber.e(throwable);
        HttpException httpException = tryToGetHttpException(throwable);

        if (httpException == null) {
            if (ErrorHandling.isNetworkException(throwable)) {
                return false;
            }
            Sentry.captureException(throwable);
        }

        Integer code = (httpException != null) ? httpException.code() : 0;
        Response errorResponse = (httpException != null) ? httpException.response() : null;

        if (code == 504) {
            return false;
        }

        String errorBody = "";
        String url = null;
        String requestMethod = null;
        String statusReason = null;
        Map<String, String> responseHeaders;
        Map<String, String> requestHeaders = null;

        if (errorResponse != null) {
            statusReason = errorResponse.message();
            okhttp3.Response rawResponse = errorResponse.raw();
            Request request = rawResponse.request();

            if (request != null) {
                HttpUrl httpUrl = request.url();
                if (httpUrl != null) {
                    url = httpUrl.toString();
                }
                requestMethod = request.method();
                requestHeaders = getHeaders(request.headers());
            }

            responseHeaders = getHeaders(rawResponse.headers());

        } else {
            responseHeaders = new HashMap<>();
        }

        if (!TextUtils.isEmpty(statusReason) && requestMethod != null && url != null) {

            sendErrorInSentry(
                    requestMethod,
                    url,
                    requestHeaders,
                    errorBody,
                    code,
                    responseHeaders,
                    statusReason,
                    SentryLevel.ERROR
            );

            return true;
        }

        return false;
    }

    /**
     * Reports even a successful response, because the body is only read when the response is
     * unsuccessful. A read failure falls back to the code text.
     */
    public static void handleResponseProcessingError(Call call, Response response) {
        String responseBodyString = null;

        if (!response.isSuccessful()) {
            try {
                ResponseBody responseBody = response.errorBody();

                if (responseBody != null) {
                    responseBodyString = responseBody.string();
                }
            } catch (IOException ignored) {
                // No handling
            }
        }

        int code = response.code();
        if (code == 504) {
            return;
        }

        // The fallback has no space before the number: a 404 with an empty body gives "HTTP
        // code404".
        String errorText = TextUtils.isEmpty(responseBodyString) ? "HTTP code" + response.code() : responseBodyString;

        sendErrorInSentry(
                call.request().method(),
                call.request().url().toString(),
                getHeaders(call.request().headers()),
                "",
                response.raw().code(),
                getHeaders(response.headers()),
                errorText,
                SentryLevel.ERROR
        );
    }

    /**
     * Passes no exception and no listener, so only the ignore list can suppress the report. A call
     * with just call and response resolves to the two-argument overload, since Java prefers a
     * non-varargs match.
     */
    public static void handleResponseProcessingError(Call call, Response response, int... errorCodesToIgnore) {
        handleResponseProcessingError(call, response, null, null, errorCodesToIgnore);
    }

    /**
     * The exception's text, when given, replaces the body text. Network exceptions and 504 return
     * silently. A non-null listener is notified before the ignore list is checked, so ignored
     * codes still reach the listener and skip only Sentry.
     */
    public static void handleResponseProcessingError(Call call, Response response, Exception exception,
                                                     Interfaces.onLoadListener listener, int... errorCodesToIgnore) {
        Timber.e(exception);
        if (ErrorHandling.isNetworkException(exception)) {
            return;
        }
        String responseBodyString = null;

        if (exception != null) {
            responseBodyString = Strings.errorText(exception);
        } else if (!response.isSuccessful()) {
            try {
                ResponseBody responseBody = response.errorBody();

                if (responseBody != null) {
                    responseBodyString = responseBody.string();
                }
            } catch (Exception ignored) {
                // No handling
            }
        }
        // response must be non-null even when an exception is passed.
        int code = response.code();

        if (code == 504) {
            return;
        }

        // For example, a 500 with no readable body gives "HTTP code : 500".
        String errorText = TextUtils.isEmpty(responseBodyString) ? "HTTP code : " + response.code() : responseBodyString;

        if (listener != null) {
            listener.onError(errorText);
        }

        int responseCode = response.raw().code();

        // Ints.contains is false for an empty array, so every code is reported when no codes are
        // ignored.
        if (Ints.contains(errorCodesToIgnore, responseCode)) {
            return;
        }

        Request request = call.request();

        sendErrorInSentry(
                request.method(),
                request.url().toString(),
                getHeaders(request.headers()),
                "",
                responseCode,
                getHeaders(response.headers()),
                errorText,
                SentryLevel.ERROR
        );
    }

    public static void handleRetrofitFailure(Call call, Throwable throwable) {
        handleRetrofitFailure(call, throwable, null);
    }

    /**
     * Cancelled calls and network exceptions are dropped. Only a direct HttpException supplies a
     * code, status message and response headers; any other throwable supplies Strings.errorText,
     * and the code stays 0.
     */
    public static void handleRetrofitFailure(Call call, Throwable throwable, Interfaces.onLoadListener listener) {
        if (call.isCanceled()) {
            return;
        }

        if (ErrorHandling.isNetworkException(throwable)) {
            return;
        }

        int code = 0;
        String errorText = null;
        // Stays null for non-HTTP failures, so the payload omits response headers.
        Map<String, String> responseHeaders = null;

        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            code = exception.code();

            Response response = exception.response();

            if (response != null) {
                errorText = response.message();
                responseHeaders = getHeaders(response.raw().headers());
            } else {
                responseHeaders = new HashMap<>();
            }

        } else if (throwable != null) {
            errorText = Strings.errorText(throwable);
        }

        Timber.e(throwable);

        // Checked after logging, so a 504 is still written to the log but not reported.
        if (504 == code) {
            return;
        }

        // Turns null into an empty string, so the listener never receives null.
        if (TextUtils.isEmpty(errorText)) {
            errorText = "";
        }

        if (listener != null) {
            listener.onError(errorText);
        }

        Request request = call.request();

        sendErrorInSentry(
                request.method(),
                request.url().toString(),
                getHeaders(request.headers()),
                "",
                code,
                responseHeaders,
                errorText,
                SentryLevel.ERROR
        );
    }

    /**
     * Sends nothing unless Sentry is enabled in the build config.
     */
    public static void sendSentryServerResponseError(Exception e) {
        if (!BuildConfig.SENTRY_ENABLED) {
            return;
        }

        Sentry.captureException(e);
    }

    /**
     * Sends a WARNING event whose payload holds the method, ad id and URL, plus the exception's
     * message when e is non-null. If building the JSON fails, the payload keeps only the fields
     * added before the failure.
     */
    public static void handleImageError(String method, int adId, String url, Exception e) {
        JSONObject payload = new JSONObject();
        JSONObject response = new JSONObject();
        JSONObject request = new JSONObject();

        try {
            request.put("method", method);
            request.put("ad id: ", String.valueOf(adId));
            request.put("url", url);
            payload.put("request", request);

            if (e != null) {
                response.put("error", e.getMessage());
            }
            payload.put("response", response);
        } catch (JSONException jsonException) {
            Timber.d(jsonException);
        }

        SentryEvent event = event(e, SentryLevel.WARNING, "Cannot load image for in " + method);
        event.setExtra("payload", payload.toString());
        Sentry.captureEvent(event);
    }

    /**
     * Lower-casing the enum name gives Sentry's type string, for example NAVIGATION becomes
     * "navigation". Locale.ROOT keeps the result independent of the device locale.
     */
    public static void addBreadcrumb(String message, Breadcrumb.Type type) {
        io.sentry.Breadcrumb breadcrumb = new io.sentry.Breadcrumb(message);
        breadcrumb.setType(type.name().toLowerCase(java.util.Locale.ROOT));
        addBreadcrumb(breadcrumb);
    }

    public static void addBreadcrumb(io.sentry.Breadcrumb breadcrumb) {
        Sentry.addBreadcrumb(breadcrumb);
    }

    /** The kinds of breadcrumbs the app leaves (Sentry's breadcrumb types). */
    public static final class Breadcrumb {
        private Breadcrumb() {
        }

        public enum Type { DEFAULT, NAVIGATION, USER }
    }

    /**
     * Attaching the throwable when present lets the event carry the exception; the message is set
     * separately in either case.
     */
    private static SentryEvent event(Throwable throwable, SentryLevel level, String message) {
        SentryEvent event = throwable != null ? new SentryEvent(throwable) : new SentryEvent();
        event.setLevel(level);
        Message sentryMessage = new Message();
        sentryMessage.setMessage(message);
        event.setMessage(sentryMessage);
        return event;
    }

    /**
     * Keeps only the first value of each header name, so a repeated header loses its later values;
     * a name with no values maps to an empty string.
     */
    private static Map<String, String> getHeaders(Headers headers) {
        Map<String, List<String>> mmap = headers.toMultimap();
        Map<String, String> map = new HashMap<>();

        for (Map.Entry<String, List<String>> entry : mmap.entrySet()) {
            List<String> values = entry.getValue();
            String value = values.isEmpty() ? "" : values.get(0);
            map.put(entry.getKey(), value);
        }

        return map;
    }

    /**
     * Builds {request: {method, url, body?, headers?}, response: {status, body?, headers?}} and
     * sends one event whose message groups requests by URL path. Does nothing when Sentry is
     * disabled in the build config.
     */
    private static void sendErrorInSentry(String requestMethod,
                                          String url,
                                          Map<String, String> requestHeaders,
                                          String requestBody,
                                          int statusCode,
                                          Map<String, String> responseHeaders,
                                          String responseBody,
                                          SentryLevel level) {
        if (!BuildConfig.SENTRY_ENABLED) {
            return;
        }

        JSONObject payload = new JSONObject();
        JSONObject response = new JSONObject();
        JSONObject request = new JSONObject();

        try {
            request.put("method", requestMethod);
            request.put("url", url);

            if (requestBody != null && !requestBody.isEmpty()) {
                try {
                    // Bodies over 20 KiB (20480 bytes in UTF-8) are replaced by a placeholder; for
                    // example, a 30000-byte body is sent as "[Body is too big, omitted]".
                    if (requestBody.getBytes("UTF-8").length <= 20 * 1024) {
                        request.put("body", requestBody);
                    } else {
                        request.put("body", "[Body is too big, omitted]");
                    }
                } catch (UnsupportedEncodingException ignored) {
                    // No handling
                }
            }

            if (requestHeaders != null) {
                JSONObject headers = new JSONObject();
                for (String key : requestHeaders.keySet()) {
                    headers.put(key, requestHeaders.get(key));
                }
                request.put("headers", headers);
            }
            response.put("status", statusCode);

            if (responseBody != null && !responseBody.isEmpty()) {
                try {
                    if (responseBody.getBytes("UTF-8").length <= 20 * 1024) {
                        response.put("body", responseBody);
                    } else {
                        response.put("body", "[Body is too big, omitted]");
                    }
                } catch (UnsupportedEncodingException ignored) {
                    // No handling
                }
            }

            // Null headers, as from non-HTTP failures, leave the key out of the payload.
            if (responseHeaders != null) {
                JSONObject headers = new JSONObject(responseHeaders);
                response.put("headers", headers);
            }

            payload.put("request", request);
            payload.put("response", response);
        } catch (JSONException e) {
            Timber.d(e);
        }

        // A URL with no path has no segments and yields the message "Unknown Server Response to
        // GET /".
        Uri parsedUrl = Uri.parse(url);
        StringBuilder builder = new StringBuilder();
        builder.append("Unknown Server Response to ").append(requestMethod).append(" /");

        ArrayList<String> pathSegments = new ArrayList<>(parsedUrl.getPathSegments());

        // The first path segment is dropped; numeric segments are masked to group similar events
        if (!pathSegments.isEmpty()) {
            pathSegments.remove(0);
        }

        for (int i = 0; i < pathSegments.size(); i++) {
            if (TextUtils.isDigitsOnly(pathSegments.get(i))) {
                pathSegments.set(i, "*");
            }

            builder.append(pathSegments.get(i)).append("/");
        }

        SentryEvent event = event(null, level, builder.toString());
        event.setExtra("payload", payload.toString());
        Sentry.captureEvent(event);
    }
}

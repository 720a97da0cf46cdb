/*
 * Writes each outgoing request to the log under the tag "Curl", listing the method, each header,
 * the body if there is one, and the URL. It then passes the unchanged request on down the chain.
 */
package tj.somon.somontj.model.data.server

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import timber.log.Timber

/** Logs every request as the curl command that would repeat it. */
class CurlLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val curl = StringBuilder("curl -X ").append(request.method)
        for ((name, value) in request.headers) curl.append(" -H \"").append(name).append(": ").append(value).append('"')
        // Requests without a body get no -d part.
        request.body?.let { body ->
            val buffer = Buffer()
            // The body is copied into a separate buffer and read as UTF-8 text for the log line.
            body.writeTo(buffer)
            curl.append(" -d '").append(buffer.readUtf8()).append('\'')
        }
        curl.append(" \"").append(request.url).append('"')
        Timber.tag("Curl").v(curl.toString())
        // Proceeds with the original request object, so logging does not change what is sent.
        return chain.proceed(request)
    }
}

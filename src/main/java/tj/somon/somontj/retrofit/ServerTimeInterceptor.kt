/*
 * Adds an If-Modified-Since header to requests whose path contains a Methods marker, using the
 * time ServerTimeProvider returns for that marker. Requests that match no marker, or have a null
 * time, pass through unchanged.
 */
package tj.somon.somontj.retrofit

import okhttp3.Interceptor
import okhttp3.Response
import tj.somon.somontj.utils.ServerTimeProvider

class ServerTimeInterceptor : Interceptor {

    enum class Methods(val method: String) {
        TREE_V2("tree_v2"), LITE_TREE("tree_light");
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // encodedPath excludes the host and the query, so /x/tree_v2/ matches but ?q=tree_v2 does
        // not.
        val path = request.url.encodedPath
        // The loop does not stop at the first match, and addHeader appends, so each matching
        // marker adds its own header.
        for (method in Methods.values()) {
            if(path.contains(method.method)) {
                getServerTime(method)?.let { time ->
                        request = request.newBuilder()
                            .addHeader("If-Modified-Since", time)
                            .build()
                }
            }
        }
        return chain.proceed(request)
    }

    /**
     * The when covers every constant, so a new constant needs a branch here.
     */
    private fun getServerTime(method: Methods) = when (method) {
        Methods.TREE_V2 -> ServerTimeProvider.getTreeV2ServerTime()
        Methods.LITE_TREE -> ServerTimeProvider.getLiteTreeServerTime()
    }
}

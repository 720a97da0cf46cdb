/*
 * Adds an Authorization header of the form "Token <value>" to each request when the provider holds
 * a token, and forwards the request unchanged otherwise.
 */
package tj.somon.somontj.retrofit

import android.text.TextUtils
import okhttp3.Interceptor
import okhttp3.Response
import tj.somon.somontj.di.TokenProvider

class AuthorizationInterceptor(val tokenProvider: TokenProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .let { request ->
                if (!TextUtils.isEmpty(tokenProvider.token)) {
                    request.newBuilder()
                        .addHeader("Authorization", "Token ${tokenProvider.token}")
                        .build()
                } else {
                    request
                }
            }
        return chain.proceed(request)
    }
}

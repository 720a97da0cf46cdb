/*
 * Sends OkHttp's HTTP log lines to Timber at verbose level under the "OkHttp" tag.
 */
package tj.somon.somontj.di.module

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

class OkHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        // Messages of 102400 characters or more are cut to their first 102400.
        if (message.length < 102400) Timber.tag("OkHttp").v(message)
        else Timber.tag("OkHttp").v(message.substring(0, 102400))
    }

}

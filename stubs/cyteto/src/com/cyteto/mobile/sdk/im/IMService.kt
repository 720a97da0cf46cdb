// Stand-in for the cyteto IM SDK's IMService: services register here and get the activity results the
// host activity forwards (IMService.Factory.onActivityResult).
package com.cyteto.mobile.sdk.im

import android.content.Intent

fun interface IMService {

    /** Returns true when this service handled the result. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        private val services = java.util.concurrent.CopyOnWriteArrayList<IMService>()

        @JvmStatic
        fun register(service: IMService) {
            services.addIfAbsent(service)
        }

        @JvmStatic
        fun unregister(service: IMService) {
            services.remove(service)
        }

        /** Passes the result to the registered services until one handles it. */
        @JvmStatic
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
            services.any { it.onActivityResult(requestCode, resultCode, data) }
    }
}

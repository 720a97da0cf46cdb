package tj.somon.somontj.di

import vigo.sdk.VigoSession

/** The key the server gave this installation; empty until it has one. */
interface DeviceIdProvider {
    fun getDeviceId(): String
}

/** The language chosen in the settings and its path prefix on the server (empty: none). */
interface LanguageProvider {
    val language: String
    val prefix: String
}

/** The Vigo measurement session, when Vigo is on. */
interface VigoSessionProvider {
    val session: VigoSession?
}

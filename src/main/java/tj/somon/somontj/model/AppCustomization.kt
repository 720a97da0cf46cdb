package tj.somon.somontj.model

import android.content.Context
import tj.somon.somontj.Application
import tj.somon.somontj.helper.ApiConverter
import tj.somon.somontj.helper.ApiConverterFactory
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.utils.AppSettings

/**
 * The backend's addresses, built from the server chosen in the app's settings (the debug screen's
 * server and port; see AppSettings.getChosenServer) and the chosen API version:
 * `<server>/[<lang>/]api/<version>/` for the versioned API, `<server>/[<lang>/]api/` without a
 * version, `<server>/payments/` for payments and `<server>/` for pictures and pages.
 */
object AppCustomization {
    /** Placeholders that a service may put in its paths; replaced per call by the current values. */
    const val SERVER_KEY = "server_key"
    const val LANG_KEY = "lang_key"

    private val DEFAULT_VERSION = EApiVersion.V1_4

    private var apiVersionOverride: EApiVersion? = null

    private val context: Context get() = Application.getInstance()

    @JvmStatic
    fun setApiVersion(version: String?) {
        apiVersionOverride = version?.let { EApiVersion.of(it) }
    }

    private val apiVersion: EApiVersion
        get() = apiVersionOverride
            ?: AppSettings.getChosenApiVersion(context)?.let { EApiVersion.of(it) }
            ?: DEFAULT_VERSION

    val apiConverter: ApiConverter
        @JvmName("apiConverterValue") get() = ApiConverterFactory.create(apiVersion)

    @JvmStatic
    fun getApiConverter(): ApiConverter = apiConverter

    /** The chosen server with its port, ending in a slash. */
    @JvmStatic
    fun getServerAddress(): String = serverAddress

    val serverAddress: String
        @JvmName("serverAddressValue") get() {
            val server = AppSettings.getChosenServer(context).trimEnd('/')
            val port = AppSettings.getChosenPort(context).orEmpty().trim()
            // A port typed on the debug screen replaces the chosen server's own port.
            val withPort = if (port.isEmpty()) server else server.replace(Regex("(://[^/:]+)(:\\d+)?"), "$1:$port")
            return "$withPort/"
        }

    private fun languagePrefix(): String =
        context.getSharedPreferences("common", Context.MODE_PRIVATE)
            .getString("pref_selected_language_server", "").orEmpty()

    @JvmStatic
    @JvmOverloads
    fun getBaseUrl(prefix: String? = languagePrefix(), withVersion: Boolean = true): String {
        val lang = prefix?.trim('/').orEmpty()
        val langSegment = if (lang.isEmpty()) "" else "$lang/"
        val version = if (withVersion) "${apiVersion.code}/" else ""
        return "${serverAddress}${langSegment}api/$version"
    }

    @JvmStatic
    fun getCurrencyUrl(): String = getBaseUrl()

    @JvmStatic
    fun getBaseWithoutApiUrl(): String = serverAddress

    @JvmStatic
    @JvmOverloads
    fun getPaymentsBaseUrl(prefManager: PrefManager? = null): String = "${serverAddress}payments/"
}

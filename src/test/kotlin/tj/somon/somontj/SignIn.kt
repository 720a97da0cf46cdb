package tj.somon.somontj

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ActivityScenario
import stub.server.StubServer
import tj.somon.somontj.utils.AppSettings
import java.net.HttpURLConnection
import java.net.URL

/** Sign-in for tests: the backend stand-in's SMS code for a phone, and the app started signed in from its launcher. */
object SignIn {
    /** Signed in with a token the backend issued for an SMS code, kept where the app's login keeps it; returns the token. */
    fun bySms(server: StubServer, phone: String): String {
        call(server.baseUrl() + "items/phone_verify?phone=" + phone.replace("+", "%2B"), null)
        val answer = call(server.baseUrl() + "items/phone_verify", """{"phone":"$phone","code":"${server.expectedCode(phone)}"}""")
        val token = Regex("\"token\":\"(\\w+)\"").find(answer)!!.groupValues[1]
        AppSettings.setToken(token)
        AppSettings.setLoginPhone(phone)
        return token
    }

    /**
     * Starts the stand-in and the host, signs [phone] in and launches the launcher activity as a user opens it.
     */
    fun launch(phone: String, body: (StubServer, String, Application, ActivityScenario<Activity>) -> Unit) {
        val server = StubServer.start(0)
        try {
            val app = StartApp.startHost(server)
            val token = bySms(server, phone)
            ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use { scenario ->
                StartApp.settle()
                body(server, token, app, scenario)
            }
        } finally {
            server.stop()
        }
    }

    /** A request to the stand-in as [token]'s user: GET, or POST of [json]. */
    fun call(url: String, json: String?, token: String? = null): String = (URL(url).openConnection() as HttpURLConnection).run {
        if (token != null) setRequestProperty("Authorization", "Token $token")
        if (json != null) { requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { it.write(json.toByteArray()) } }
        inputStream.use { it.readBytes().decodeToString() }
    }
}

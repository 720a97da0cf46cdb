package tj.somon.somontj.presentation.createadvert

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stub.server.StubServer
import tj.somon.somontj.CreateNewAdActivity
import tj.somon.somontj.R
import tj.somon.somontj.StartApp
import tj.somon.somontj.utils.AppSettings
import java.net.HttpURLConnection
import java.net.URL

/** A signed-in user opens "post ad": the backend's rubrics are listed, and choosing one moves on to the next step. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class PostAdTest {
    /** AppSettings keeps the first test's preferences for the whole JVM, so the sign-in must not outlive this test. */
    @After
    fun signOut() = AppSettings.clearLoginPreferences()

    @Test
    fun choosingARubricOpensTheNextStep() {
        val server = StubServer.start(0)
        try {
            val app = StartApp.startHost(server)
            // Signed in with a token the backend issued for an SMS code, kept where the app's login keeps it.
            val phone = "+992900000004"
            call(server.baseUrl() + "items/phone_verify?phone=%2B992900000004", null)
            val answer = call(server.baseUrl() + "items/phone_verify", """{"phone":"$phone","code":"${server.expectedCode(phone)}"}""")
            AppSettings.setToken(Regex("\"token\":\"(\\w+)\"").find(answer)!!.groupValues[1])
            AppSettings.setLoginPhone(phone)
            ActivityScenario.launch<FragmentActivity>(CreateNewAdActivity.getIntent(app)).use { scenario ->
                var list: RecyclerView? = null
                repeat(5) { if ((list?.adapter?.itemCount ?: 0) < 2) { StartApp.settle(); scenario.onActivity { list = it.findViewById(R.id.rv_rubrics) } } }
                scenario.onActivity { a ->
                    StartApp.frame(a)
                    val screen = StartApp.dump(a.window.decorView)
                    // The backend's six rubric types, then the app's own "all categories" entry; the first is in view.
                    assertTrue(screen, screen.contains("#tv_rubric \"Real estate\""))
                    assertEquals(7, list!!.adapter!!.itemCount)
                    list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
                }
                StartApp.settle()
                // Real estate asks for its category next: the backend's sub-rubrics of that type.
                scenario.onActivity { a ->
                    StartApp.frame(a)
                    val screen = StartApp.dump(a.window.decorView)
                    assertTrue(screen, screen.contains("#rubric_title \"Apartments for sale\"") && screen.contains("#rubric_title \"Houses\""))
                }
            }
        } finally {
            server.stop()
        }
    }

    private fun call(url: String, json: String?): String = (URL(url).openConnection() as HttpURLConnection).run {
        if (json != null) { requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { it.write(json.toByteArray()) } }
        inputStream.use { it.readBytes().decodeToString() }
    }
}

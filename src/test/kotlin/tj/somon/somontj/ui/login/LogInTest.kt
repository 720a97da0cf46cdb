package tj.somon.somontj.ui.login

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stub.server.StubServer
import tj.somon.somontj.R
import tj.somon.somontj.StartApp
import tj.somon.somontj.utils.AppSettings

/** Sign-in by SMS as the post-ad tab opens it: phone, terms, next, the code the backend sent; the user ends signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class LogInTest {
    @Test
    fun signInBySmsCodeLogsInAndAsksForAPin() {
        val server = StubServer.start(0)
        try {
            val app = StartApp.startHost(server)
            ActivityScenario.launch<LogInActivity>(LogInActivity.getStartIntent(app)).use { scenario ->
                // Phone step: the backend's country prefix is offered; number and terms enable next.
                scenario.waitFor<EditText>(R.id.phoneInput).setText("900000002")
                scenario.onActivity { a ->
                    assertTrue(StartApp.dump(a.window.decorView).contains("#text1 \"+992\""))
                    a.findViewById<View>(R.id.sTermAgree).performClick()
                }
                StartApp.settle(2)
                scenario.onActivity { a -> a.findViewById<View>(R.id.next).let { assertTrue(it.isEnabled); it.performClick() } }
                // Code step: the code the backend sent to +992 900000002 enables next again.
                val codeInput = scenario.waitFor<EditText>(R.id.codeInput)
                scenario.onActivity { a -> assertTrue(StartApp.dump(a.window.decorView).contains("We sent a code to +992 90 000 00 02")) }
                codeInput.setText(server.expectedCode("+992900000002"))
                StartApp.settle(2)
                scenario.onActivity { a -> a.findViewById<View>(R.id.next).let { assertTrue(it.isEnabled); it.performClick() } }
                var next: android.content.Intent? = null
                repeat(5) { if (next == null) { StartApp.settle(); next = shadowOf(app).nextStartedActivity } }
                assertTrue(AppSettings.isLogged())
                assertEquals("+992900000002", AppSettings.getLoginPhone())
                // Signed in without a PIN on the account, the app asks for a new one.
                assertEquals(PinCodeCreateActivity::class.java.name, next?.component?.className)
                ActivityScenario.launch<Activity>(next).use { s ->
                    StartApp.settle()
                    s.onActivity { a -> assertTrue(StartApp.dump(a.window.decorView).contains("Enter a 4-digit PIN code")) }
                }
            }
        } finally {
            server.stop()
        }
    }

    /** The view once the app's background work has brought it on screen (the steps wait for the backend). */
    private fun <T : View> ActivityScenario<LogInActivity>.waitFor(id: Int): T {
        var v: T? = null
        repeat(5) { if (v == null) { StartApp.settle(); onActivity { v = it.findViewById(id) } } }
        return v ?: throw AssertionError("no view ${id.toString(16)}")
    }
}

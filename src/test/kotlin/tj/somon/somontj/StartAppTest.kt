package tj.somon.somontj

import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import stub.server.StubServer

/** The start as a user sees it: past the splash, the home tab shows the backend's rubrics. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartAppTest {
    @Test
    fun startShowsTheHomeTabFilledFromTheBackend() {
        val server = StubServer.start(0)
        try {
            StartApp.pointAppAt(ApplicationProvider.getApplicationContext(), server.baseUrl())
            ActivityScenario.launch(AppActivity::class.java).use { scenario ->
                StartApp.settle()
                scenario.onActivity { activity ->
                    val screen = StartApp.dump(activity.window.decorView)
                    assertTrue(screen, screen.contains("Real estate"))
                }
            }
        } finally {
            server.stop()
        }
    }
}

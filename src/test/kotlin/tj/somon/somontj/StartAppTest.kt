package tj.somon.somontj

import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stub.server.StubServer
import tj.somon.somontj.ui.login.LogInActivity

/** The start as a user sees it: past the splash, the home tab shows the backend's rubrics and top ads. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class StartAppTest {
    @Test
    fun startShowsTheHomeTabFilledFromTheBackend() {
        val server = StubServer.start(0)
        try {
            StartApp.startHost(server)
            ActivityScenario.launch(AppActivity::class.java).use { scenario ->
                StartApp.settle()
                scenario.onActivity { StartApp.frame(it) }
                scenario.onActivity { activity ->
                    val screen = StartApp.dump(activity.window.decorView)
                    assertTrue(screen, screen.contains("Real estate") && screen.contains("2-room apartment, 136 m²"))
                }
            }
        } finally {
            server.stop()
        }
    }

    /** Each bottom tab opens its own screen in place of the home feed; post ad opens the sign-in without an account. */
    @Test
    fun bottomTabsOpenTheirScreens() {
        val server = StubServer.start(0)
        try {
            StartApp.startHost(server)
            ActivityScenario.launch(AppActivity::class.java).use { scenario ->
                StartApp.settle()
                mapOf(1 to "#tablayout", 3 to "#rvItems", 4 to "#pnlMyAds").forEach { (tab, view) ->
                    scenario.onActivity { it.findViewById<AHBottomNavigation>(R.id.bottomBar).setCurrentItem(tab) }
                    StartApp.settle(3)
                    scenario.onActivity { activity ->
                        val screen = StartApp.dump(activity.window.decorView)
                        assertTrue("tab $tab:\n$screen", screen.contains(view) && !screen.contains("Real estate"))
                    }
                }
                // Post ad starts an activity instead; with no account it is the sign-in.
                scenario.onActivity { it.findViewById<AHBottomNavigation>(R.id.bottomBar).setCurrentItem(2) }
                val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
                assertEquals(LogInActivity::class.java.name, started?.component?.className)
            }
        } finally {
            server.stop()
        }
    }
}

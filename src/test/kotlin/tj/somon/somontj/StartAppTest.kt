package tj.somon.somontj

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.Fragment
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stub.server.StubServer
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.ui.home.HomeComposeFragment
import tj.somon.somontj.ui.home.HomeState
import tj.somon.somontj.ui.login.LogInActivity
import tj.somon.somontj.ui.main.MainFlowFragment
import java.io.File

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

    /** After an update from an app whose database is at version 16, the start still fills the home tab. */
    @Test
    fun startAfterAnUpdateFromDatabaseVersion16ShowsTheHomeTab() {
        ApplicationProvider.getApplicationContext<android.app.Application>().openOrCreateDatabase("classified", 0, null).use {
            it.execSQL("CREATE TABLE category (id INTEGER NOT NULL, name TEXT NOT NULL, PRIMARY KEY(id))")
            it.version = 16
        }
        startShowsTheHomeTabFilledFromTheBackend()
    }

    /** A top ad's card on the home tab shows the ad's picture, fetched from the backend, in the ad's colour. */
    @Test
    fun homeCardShowsItsPictureFromTheBackend() {
        val server = StubServer.start(0)
        val ad = JsonParser.parseReader(File("stubs/server/data.json").reader()).asJsonObject["ads"].asJsonArray
            .map { it.asJsonObject }.first { it["top"]?.asBoolean == true }
        try {
            StartApp.startHost(server)
            ActivityScenario.launch(AppActivity::class.java).use { scenario ->
                StartApp.settle()
                scenario.onActivity { activity ->
                    repeat(3) { StartApp.frame(activity) }
                    val root = activity.window.decorView
                    val card = StartApp.clickable(root, ad["title"].asString)!!.boundsInWindow
                    val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
                    // The picture's upper part, above its band, is in the ad's colour.
                    val pixel = screen.getPixel(card.center.x.toInt(), (card.top + card.width / 10).toInt())
                    assertEquals(ad["color"].asString, "%06x".format(pixel and 0xffffff))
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
                mapOf(MainFlowFragment.TAB_FAVORITES to "#tablayout", MainFlowFragment.TAB_CHATS to "#rvItems").forEach { (tab, view) ->
                    scenario.onActivity { it.findViewById<AHBottomNavigation>(R.id.bottomBar).setCurrentItem(tab) }
                    StartApp.settle(3)
                    scenario.onActivity { activity ->
                        val screen = StartApp.dump(activity.window.decorView)
                        assertTrue("tab $tab:\n$screen", screen.contains(view) && !screen.contains("Real estate"))
                    }
                }
                // Post ad and the menu need an account: with none they start the sign-in instead.
                val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
                listOf(MainFlowFragment.TAB_NEW_AD, MainFlowFragment.TAB_MENU).forEach { tab ->
                    app.clearNextStartedActivities()
                    scenario.onActivity { it.findViewById<AHBottomNavigation>(R.id.bottomBar).setCurrentItem(tab) }
                    assertEquals("tab $tab", LogInActivity::class.java.name, app.nextStartedActivity?.component?.className)
                }
            }
        } finally {
            server.stop()
        }
    }

    /** Scrolling the home feed to its end brings the recommendations page after page, each of the 48 ads once. */
    @Test
    fun homeFeedPagesThroughTheRecommendationsWithoutRepeats() {
        val server = StubServer.start(0)
        try {
            StartApp.startHost(server)
            ActivityScenario.launch(AppActivity::class.java).use { scenario ->
                StartApp.settle()
                var state = HomeState.UiState()
                for (step in 0 until 10) {
                    scenario.onActivity { a ->
                        StartApp.frame(a)
                        fun all(f: List<Fragment>): List<Fragment> = f.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
                        state = all(a.supportFragmentManager.fragments).filterIsInstance<HomeComposeFragment>()
                            .first().viewModel.provideState().value as HomeState.UiState
                        // The feed's grid scrolled to its end, as a fling does.
                        fun roots(v: View): List<ViewRootForTest> = listOfNotNull(v as? ViewRootForTest) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
                        fun scroller(n: SemanticsNode): SemanticsNode? = if (SemanticsActions.ScrollBy in n.config) n else n.children.firstNotNullOfOrNull { scroller(it) }
                        roots(a.window.decorView).firstNotNullOf { scroller(it.semanticsOwner.unmergedRootSemanticsNode) }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100_000f)
                    }
                    if (!state.hasNextPage) break
                    StartApp.settle(3)
                }
                val ads = state.items.filterIsInstance<LiteAd>().map { it.id }
                assertEquals(48, ads.size)
                assertEquals(ads.distinct(), ads)
            }
        } finally {
            server.stop()
        }
    }
}

package tj.somon.somontj.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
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
import tj.somon.somontj.AppActivity
import tj.somon.somontj.R
import tj.somon.somontj.SignIn
import tj.somon.somontj.StartApp
import tj.somon.somontj.ui.detail.AdActivity
import tj.somon.somontj.utils.timeago.TimeAgo
import java.io.File

/** Home -> the "Real estate" rubric -> its listing of the backend's real-estate ads -> one ad's detail screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class BrowseTest {
    @Test
    fun rubricOpensItsListingAndAnAdOpensItsDetail() {
        val server = StubServer.start(0)
        try {
            val app = StartApp.startHost(server)
            ActivityScenario.launch(AppActivity::class.java).use { scenario ->
                StartApp.settle()
                // The user taps the rubric's tile: the click that the tile's semantics offer.
                assertTrue(StartApp.clickComposeWhenShown(scenario, "Real estate"))
                // The rubric's listing comes in (its first rows show), then, scrolled to its end, shows exactly the backend's real-estate ads.
                val shown = mutableSetOf<String>()
                val prices = mutableMapOf<String, String>()
                var title = ""
                scenario.onActivity { a ->
                    for (i in 0 until 10) if (a.findViewById<View>(R.id.tvTitle) == null) StartApp.frame(a)
                    val list = a.findViewById<RecyclerView>(R.id.recyclerView)
                    var rows = listOf<View>()
                    for (step in 0 until 30) {
                        StartApp.frame(a)
                        rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tvTitle) != null }
                        rows.forEach { shown += titleOf(it); prices[titleOf(it)] = it.findViewById<TextView>(R.id.tvPrice)?.text.toString() }
                        if (!list.canScrollVertically(1)) break
                        list.scrollBy(0, list.height / 2)
                    }
                    assertEquals(StartApp.dump(a.window.decorView), realEstateTitles(), shown)
                    // A price of 2070 shows its thousands apart with a space, not a comma that reads like a decimal one.
                    assertEquals(prices.toString(), "2 070 ₮", prices["1-room apartment for rent"])
                    // The user taps the last ad's row.
                    title = titleOf(rows.last())
                    rows.last().performClick()
                }
                StartApp.settle(3)
                val next = shadowOf(app).nextStartedActivity
                assertEquals(AdActivity::class.java.name, next?.component?.className)
                ActivityScenario.launch<Activity>(next).use { detail ->
                    StartApp.settle()
                    detail.onActivity { a ->
                        StartApp.frame(a)
                        assertEquals(StartApp.dump(a.window.decorView), title, a.findViewById<TextView>(R.id.adTitle).text.toString())
                    }
                }
            }
        } finally {
            server.stop()
        }
    }

    /** Signed in, a listing row's tapped heart stays checked once the favourite has gone up to the backend. */
    @Test
    fun aListingHeartStaysCheckedAfterItsUpload() = SignIn.launch("+992900000004") { _, _, _, scenario ->
        assertTrue(StartApp.clickComposeWhenShown(scenario, "Real estate"))
        scenario.onActivity { a ->
            for (i in 0 until 10) if (a.findViewById<View>(R.id.cbFavorite) == null) StartApp.frame(a)
            a.findViewById<CheckBox>(R.id.cbFavorite).performClick()
        }
        StartApp.settle(5)
        scenario.onActivity { a -> StartApp.frame(a); assertTrue(StartApp.dump(a.window.decorView), a.findViewById<CheckBox>(R.id.cbFavorite).isChecked) }
    }

    /** A listing row's "raised ... ago" text reads the app's strings also when no resources are passed. */
    @Test
    fun timeAgoReadsTheAppsStringsByDefault() {
        val raised = System.currentTimeMillis() - 5 * 60_000
        assertEquals(TimeAgo.using(raised, ApplicationProvider.getApplicationContext<Context>().resources), TimeAgo.using(raised))
    }

    private fun titleOf(row: View) = row.findViewById<TextView>(R.id.tvTitle).text.toString()

    /** Titles of the ads whose rubric is "Real estate" or one of its sub-rubrics in the backend's data. */
    private fun realEstateTitles(): Set<String> {
        val data = JsonParser.parseReader(File("stubs/server/data.json").reader()).asJsonObject
        val root = data["categories"].asJsonArray.map { it.asJsonArray }.first { it[1].asString == "Real estate" }
        val rubrics = root[4].asJsonArray.map { it.asJsonArray[0].asInt } + root[0].asInt
        return data["ads"].asJsonArray.map { it.asJsonObject }.filter { it["rubric"].asInt in rubrics }.map { it["title"].asString }.toSet()
    }
}

package tj.somon.somontj.presentation.createadvert

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import tj.somon.somontj.DeviceGallery
import tj.somon.somontj.R
import tj.somon.somontj.SignIn
import tj.somon.somontj.SignIn.call
import tj.somon.somontj.StartApp
import tj.somon.somontj.forResult
import tj.somon.somontj.pickFromGallery
import tj.somon.somontj.presentation.pay.PublishAdvertActivity
import tj.somon.somontj.ui.main.MainFlowFragment
import tj.somon.somontj.ui.personal.PostCabinetTest.Companion.findAll
import tj.somon.somontj.ui.personal.PostCabinetTest.Companion.launchNext
import tj.somon.somontj.ui.personal.PostCabinetTest.Companion.openMyAds
import tj.somon.somontj.ui.personal.PostCabinetTest.Companion.sheet
import tj.somon.somontj.ui.personal.PostCabinetTest.Companion.tap

/** A signed-in user posts an ad from the post-ad tab through every step, with two photos from the gallery. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class PostAdTest {
    @Test
    fun aRealEstateAdGoesThroughEveryStepAndShowsInMyAds() = SignIn.launch("+992900000004") { server, token, app, scenario ->
        DeviceGallery.install(app, Color.RED, Color.BLUE)
        val post = launchNext(app) { scenario.onActivity { a -> a.findViewById<AHBottomNavigation>(R.id.bottomBar).setCurrentItem(MainFlowFragment.TAB_NEW_AD) } }
        clickRow(post, "Real estate")
        clickRow(post, "Apartments for sale")
        post.onActivity { a -> tap(a.findViewById(R.id.btnAddImage)) }
        StartApp.settle()
        post.onActivity { a -> tap(sheet(a)!!.findViewById(R.id.textGallery)) }
        pickFromGallery(post, 2)
        next(post, "\"Floor plan\"")
        next(post, "\"Title and price\"")
        post.onActivity { a ->
            type(a, R.id.ad_title, "Sunny 3-room flat near the park")
            type(a, R.id.ad_price, "350000")
        }
        next(post, "\"Description\"")
        post.onActivity { a -> type(a, R.id.ad_desc, "Three bright rooms, fifth floor, a lift and a view of the park.") }
        next(post, "")
        forResult(post) { place -> clickRow(place, "Dushanbe"); clickRow(place, "Sino") }
        // The rubric's geo attribute: the map step follows the place, and its point is saved as the map shows it.
        forResult(post) { map -> assertTrue(StartApp.clickComposeWhenShown(map, "Save location")) }
        // The final step: the category's features one at a time, then the video, a reference number and the contacts.
        waitFor(post, "#tvHint \"Rooms\"")
        listOf("3" to "\"Area\"", "74" to "\"Floor\"", "5" to "\"Video\"").forEach { (value, then) ->
            post.onActivity { a -> type(a, R.id.llActiveComponent, value) }
            next(post, then)
        }
        next(post, "#etReferenceNumber")
        next(post, "#buttonOnlyChat")
        post.onActivity { a -> assertTrue(StartApp.dump(a.window.decorView).contains("#tvValue \"Dushanbe, Sino\"")); tap(lastNext(a)!!) }
        // Posted: the publish screen follows, and My ads lists the new ad with its two photos.
        var started: Intent? = null
        repeat(5) { if (started == null) { StartApp.settle(); started = shadowOf(app).nextStartedActivity } }
        assertEquals(PublishAdvertActivity::class.java.name, started?.component?.className)
        post.onActivity { a -> assertTrue(a.isFinishing) }
        val mine = JsonParser.parseString(call(server.baseUrl() + "api/v1.4/items/my/", null, token)).asJsonObject["results"].asJsonArray
        val ad = mine.map { it.asJsonObject }.first { it["title"].asString == "Sunny 3-room flat near the park" }
        assertEquals(2, ad["img_count"].asInt)
        // The point saved on the map, where it opened: Sino's (the stand-in gives a district its city's point).
        val point = ad["coordinates"].asJsonObject
        assertEquals(38.5598, point["latitude"].asDouble, 1e-4)
        assertEquals(68.787, point["longitude"].asDouble, 1e-4)
        openMyAds(scenario)
        waitFor(scenario, "#tvTitle \"Sunny 3-room flat near the park\"")
    }

    /** Types [text] into the first text field under the view [id]. */
    private fun type(a: Activity, id: Int, text: String) = a.findViewById<View>(id).findAll(EditText::class.java).first().setText(text)

    /** The step's Next (the shown one nearest the screen's end). */
    private fun lastNext(a: Activity): View? = a.window.decorView.findAll(View::class.java).lastOrNull { it.id == R.id.btnNextAction && it.isShown }

    /** Next, then the step that shows [expect]. */
    private fun next(s: ActivityScenario<Activity>, expect: String) {
        s.onActivity { a -> tap(lastNext(a)!!) }
        waitFor(s, expect)
    }

    /** Settles until the screen shows [expect] (bounded). */
    private fun waitFor(s: ActivityScenario<Activity>, expect: String) {
        var screen = ""
        repeat(6) { if (!screen.contains(expect)) { StartApp.settle(); s.onActivity { a -> StartApp.frame(a); screen = StartApp.dump(a.window.decorView) } } }
        assertTrue(screen, screen.contains(expect))
    }

    /** Clicks the list row that shows [text] once it shows, scrolling the lists down while it isn't there. */
    private fun clickRow(s: ActivityScenario<Activity>, text: String) {
        var row: View? = null
        repeat(6) {
            if (row == null) s.onActivity { a ->
                StartApp.frame(a)
                row = a.window.decorView.findAll(TextView::class.java).firstOrNull { it.text.toString() == text && it.isShown }
                    ?.let { generateSequence(it as View) { v -> v.parent as? View }.firstOrNull { v -> v.parent is RecyclerView } }
                if (row == null) a.window.decorView.findAll(RecyclerView::class.java).forEach { it.scrollBy(0, it.height / 2) }
            }
            if (row == null) StartApp.settle()
        }
        tap(row ?: throw AssertionError("no row $text"))
        StartApp.settle()
    }
}

package tj.somon.somontj.push

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ActivityScenario
import androidx.viewpager.widget.ViewPager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stub.server.StubServer
import tj.somon.somontj.AppActivity
import tj.somon.somontj.R
import tj.somon.somontj.SignIn
import tj.somon.somontj.StartApp
import tj.somon.somontj.cloudMessaging.PushListenerService

/** Push messages and site links open their screens (push part and deep-link part). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class PushLinksTest {
    /**
     * A signed-in user with a saved search gets a push for each target and taps its notification: the app starts
     * on the target's screen (an activity the target opens is started), and a running app moves to it.
     */
    @Test
    fun pushTargetsOpenTheirScreens() {
        val server = StubServer.start(0)
        try {
            val app = StartApp.startHost(server)
            val token = SignIn.bySms(server, "+992900000002")
            val search = SignIn.call(server.baseUrl() + "items/favorite/searches", """{"raw_query":"?rubric=11"}""", token)
            val searchId = Regex("\"id\":(\\d+)").find(search)!!.groupValues[1]
            // The second-newest ad of "Apartments for sale" (rubric 11): a listing of all the newest ads shows others first.
            val apartment = "#tvTitle \"2-room apartment, 94 m²\""
            listOf(
                "lc://messages" to "RoomFragment*",
                "lc://favsearches/" to "#tvWords \"Category: Apartments for sale\"",
                "lc://main/" to "HomeComposeFragment*",
                "lc://postAd/" to "/.CreateNewAdActivity;",
                "lc://profile/" to "#tvUser \"Malika\"",
                "lc://myAds/" to "PersonalCabinetFragment*",
                "lc://payments/" to "PaymentsFragment*",
                "lc://settings/" to "SettingsFragment*",
                "lc://recommendation/" to "RecommendationDialogFragment*",
                "lc://new_buildings/" to "#textScreenTitle \"New buildings: 3\"",
                "lc://new_buildings/green-park" to "NewBuildingCardFragment*",
                "lc://category/11" to "ListingFragment*[LineListingFragment*[]]",
                "lc://publish/1006" to "/.presentation.pay.PublishAdvertActivity;",
                "lc://favsearches/2/$searchId" to "FavoriteFlowFragment*[ListingFragment*",
                // The ad found for a saved search opens, and the app under it is not reset to the search's listing.
                "lc://favsearchad/$searchId/1001" to "/.ui.detail.AdActivity; && ;i.com.syverix.uneguimn.EXTRA_AD_ITEM_ID=1001; && !FavoriteFlowFragment",
            ).forEach { (target, expected) ->
                ActivityScenario.launch<Activity>(tapPush(app, target)).use { scenario ->
                    StartApp.settle()
                    scenario.onActivity { a ->
                        screen(a).let { assertTrue("$target:\n$it", shows(it, expected) && (!expected.contains("Listing") || it.contains(apartment))) }
                    }
                }
            }
            // A running app gets the tapped push as a new intent.
            Robolectric.buildActivity(AppActivity::class.java).setup().use { controller ->
                StartApp.settle()
                controller.newIntent(tapPush(app, "lc://category/11"))
                StartApp.settle()
                screen(controller.get()).let { assertTrue(it, it.contains(apartment)) }
            }
        } finally {
            server.stop()
        }
    }

    /**
     * Site links as the system hands them over: a VIEW intent resolved through the manifest's filters. Advert
     * links of stand-in ads open the ad; other links open their screens; an unknown ad's link and a rules page
     * go to the browser.
     */
    @Test
    fun siteLinksOpenTheirScreens() {
        val server = StubServer.start(0)
        try {
            val app = StartApp.startHost(server)
            val token = SignIn.bySms(server, "+992900000002")
            SignIn.call(server.baseUrl() + "items/favorite/searches", """{"raw_query":"?rubric=11"}""", token)
            listOf(
                "adv/1001_2-room-apartment-136/" to "/.ui.detail.AdActivity; && ;i.com.syverix.uneguimn.EXTRA_AD_ITEM_ID=1001;",
                "adv/99999_gone/" to "\nhttps://www.marketplace.example/adv/99999_gone/",
                "favorites/" to "FavoriteFlowFragment* && page 0",
                "fav_searches/" to "page 1 && #tvWords \"Category: Apartments for sale\"",
                "messenger/" to "RoomFragment*",
                "settings/" to "SettingsFragment*",
                "profile/" to "ProfileFragment*",
                "real-estate/apartments-sale/" to "#tvTitle \"2-room apartment, 94 m²\"",
                "new-buildings/" to "#textScreenTitle \"New buildings: 3\"",
                "new-buildings/green-park/" to "NewBuildingCardFragment*",
                "about/rules/" to "https://www.marketplace.example/about/rules/#Intent;",
            ).forEach { (path, expected) ->
                // (Intent.toUri writes a VIEW intent as its link, with no action.)
                val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/$path")).addCategory(Intent.CATEGORY_BROWSABLE)
                val handler = app.packageManager.resolveActivity(view, 0)!!.activityInfo
                ActivityScenario.launch<Activity>(Intent(view).setClassName(handler.packageName, handler.name)).use { StartApp.settle(2) }
                val next = shadowOf(app).nextStartedActivity
                val seen = if (next.component?.className != AppActivity::class.java.name) next.toUri(0)
                else ActivityScenario.launch<Activity>(next).use { s -> StartApp.settle(); var shown = ""; s.onActivity { shown = screen(it) }; shown }
                assertTrue("$path:\n$seen", shows(seen, expected))
            }
        } finally {
            server.stop()
        }
    }

    /** What the user sees: the fragments shown (marked *), the views' texts, then the activities started since. */
    private fun screen(a: Activity): String {
        StartApp.frame(a)
        val fragments = (a as FragmentActivity).supportFragmentManager
        val page = a.findViewById<ViewPager?>(R.id.viewPager)?.let { "page ${it.currentItem}" }
        return shown(fragments) + "\n$page\n" + StartApp.dump(a.window.decorView) +
            generateSequence { shadowOf(a.application).nextStartedActivity }.joinToString("\n") { it.toUri(0) }
    }

    /** Whether [screen] holds each of the parts of [expected] (joined by " && "). */
    private fun shows(screen: String, expected: String) = expected.split(" && ").all { if (it.startsWith("!")) !screen.contains(it.drop(1)) else screen.contains(it) }

    private fun shown(fm: FragmentManager): String =
        fm.fragments.joinToString(",", "[", "]") { it.javaClass.simpleName + (if (it.isVisible || it is DialogFragment) "*" else "") + shown(it.childFragmentManager) }

    /** A push with [target] comes in; the user taps its notification: the intent that it starts. */
    private fun tapPush(app: android.app.Application, target: String): Intent {
        val manager = app.getSystemService(NotificationManager::class.java)
        manager.cancelAll()
        Robolectric.setupService(PushListenerService::class.java).onMessageReceived(
            RemoteMessage.Builder("push@fcm.googleapis.com").setData(mapOf("target" to target, "title" to "News", "text" to target)).build())
        return shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntents.last()
    }
}

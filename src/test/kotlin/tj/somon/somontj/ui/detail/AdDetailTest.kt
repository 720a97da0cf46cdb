package tj.somon.somontj.ui.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.textfield.TextInputLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import tj.somon.somontj.AppActivity
import tj.somon.somontj.R
import tj.somon.somontj.StartApp
import tj.somon.somontj.ui.MapActivity
import tj.somon.somontj.ui.detail.cv.SendCVActivity
import tj.somon.somontj.ui.main.MainFlowFragment
import tj.somon.somontj.utils.AppSettings
import tj.somon.somontj.view.EditTextComponent

/** An ad's detail page, opened after the app's start as the listing opens it: its content, the car check, the CV form. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AdDetailTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun detailShowsTheAdWithItsSellerAndSimilarAdsAndKeepsAFavourite() = withApp { main ->
        openAd(1004) { ad ->
            ad.onActivity { a ->
                val screen = StartApp.dump(a.window.decorView)
                assertEquals(screen, "Hyundai sedan 2018", a.text(R.id.adTitle))
                listOf("All ads of the seller", "\"Call\"", "\"Message\"", "\"Complain\"", "Similar ads").forEach { assertTrue(it, screen.contains(it)) }
                assertFalse("a car ad offers no CV", a.findViewById<View>(R.id.cvBlock).isShown)
                assertTrue("photos on screen", a.findViewById<View>(R.id.pager).let { it.isShown && it.height > 0 })
                assertTrue(shadowOf(a).clickMenuItem(R.id.actionFavorite))
                a.chip("\u0420\u0443\u0441\u0441\u043a\u0438\u0439").performClick()
            }
            StartApp.settle(3)
            // The description in Russian (the stand-in's rule writes Latin letters in Cyrillic ones), then the original again.
            ad.onActivity { a ->
                assertEquals("\u0425\u0439\u0443\u043d\u0434\u0430\u0438 \u0441\u0435\u0434\u0430\u043d 2018.", a.text(R.id.adDesciption).substringBefore(" \u0413"))
                a.chip("Show original").performClick()
                assertEquals("Hyundai sedan 2018. Good condition, call or write in chat.", a.text(R.id.adDesciption))
            }
            // Scrolled down to the similar ads, the contact buttons leave the bottom bar and sit under the report link.
            ad.onActivity { a -> a.findViewById<View>(R.id.contentAdLayout).scrollTo(0, a.findViewById<View>(R.id.pnlRecommendation).top) }
            StartApp.settle(1)
            ad.onActivity { a -> assertEquals(R.id.anchor, (a.findViewById<View>(R.id.layoutAdButtons).parent as View).id) }
            // A similar ad opens its own detail.
            ad.onActivity { a -> a.findViewById<RecyclerView>(R.id.rvRecommendation).getChildAt(0).performClick() }
            assertEquals(AdActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        }
        // The favourite shows in the Favourites tab.
        main.onActivity { a -> a.findViewById<com.aurelhubert.ahbottomnavigation.AHBottomNavigation>(R.id.bottomBar).setCurrentItem(MainFlowFragment.TAB_FAVORITES) }
        StartApp.settle()
        main.onActivity { a -> StartApp.frame(a); assertTrue(StartApp.dump(a.window.decorView).contains("Hyundai sedan 2018")) }
    }

    @Test
    fun carCheckSheetBuysTheReportOnTheServersPaymentPage() = withApp {
        openAd(1004) { ad ->
            ad.onActivity { a ->
                assertEquals("Buy the report for 50 TJS", a.text(R.id.btnCarCheckBuy))
                a.findViewById<View>(R.id.btnCarCheckBuy).performClick()
            }
            StartApp.settle(3)
            val sheet = ShadowDialog.getLatestDialog()
            assertTrue(StartApp.dump(sheet.window!!.decorView).contains("\"50 TJS\""))
            fun submit(email: String) {
                sheet.findViewById<EditText>(R.id.etName).setText("Dilshod")
                sheet.findViewById<EditText>(R.id.et_email).setText(email)
                sheet.findViewById<EditText>(R.id.etPhone).setText("992900000009")
                sheet.findViewById<View>(R.id.buttonContinue).performClick()
                StartApp.settle(1)
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                StartApp.settle(3)
            }
            submit("dilshod")
            assertEquals("Enter a valid email address.", sheet.findViewById<TextInputLayout>(R.id.tilEmail).error)
            submit("dilshod@example.com")
            val page = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, page?.action)
            assertEquals(server.baseUrl() + "payments/carcheck/R1004/", page?.dataString)
            // The browser shows the server's payment page for the order: unpaid.
            assertTrue(java.net.URL(page!!.dataString).readText().contains("Ordered by Dilshod (dilshod@example.com): unpaid"))
        }
    }

    @Test
    fun jobAdSendsTheCvFormToTheStandIn() = withApp {
        // CvModel's rule: only an author with an e-mail takes a CV (the driver's has none).
        openAd(1010) { ad -> ad.onActivity { a -> assertFalse("no CV without the author's e-mail", a.findViewById<View>(R.id.cvBlock).isShown) } }
        StandInLog().use { standIn -> openAd(1025) { ad ->
            // The CV button shows once the ad's category (a jobs rubric) has been read from the stored tree.
            assertTrue("a job ad offers the CV form", ad.waitFor { it.findViewById<View>(R.id.cvBlock).isShown })
            ad.onActivity { a -> a.findViewById<View>(R.id.btnCV).performClick() }
            ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).use { cv ->
                StartApp.settle()
                cv.onActivity { a ->
                    a.findViewById<EditTextComponent>(R.id.pnlEmail).value = "dilshod@example.com"
                    a.findViewById<EditTextComponent>(R.id.pnlPhone).value = "992900000009"
                    a.findViewById<EditTextComponent>(R.id.pnlMessage).value = "Five years in sales, ready to start."
                    a.findViewById<View>(R.id.btnSendCV).performClick()
                }
                assertTrue(standIn.text(), poll { "[cv] ad 1025: parts [sender_email, sender_phone, text]" in standIn.text() })
                assertTrue("sent: ${ShadowToast.getTextOfLatestToast()}", poll { ShadowToast.getTextOfLatestToast() == "Your CV has been sent" })
                cv.onActivity { a -> assertTrue("the form closes once sent", a.isFinishing) }
            }
        } }
    }

    /** CvModel's rule for a picked CV file: an upper-case extension is as good as a lower-case one. */
    @Test
    fun cvFormAttachesAFileWithAnUpperCaseExtension() = withApp {
        val file = java.io.File(app.cacheDir, "CV.PDF").apply { writeText("Five years in sales.") }
        ActivityScenario.launch<Activity>(SendCVActivity.getStartIntent(app, 1025)).use { cv ->
            StartApp.settle()
            cv.onActivity { a -> a.findViewById<View>(R.id.btnAttachCv).performClick() }
            cv.onActivity { a ->
                val picker = shadowOf(a).nextStartedActivityForResult.intent
                shadowOf(a).receiveResult(picker, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
            }
            StartApp.settle()
            cv.onActivity { a -> assertEquals("CV.PDF", a.text(R.id.tvAttachCvInfo)) }
        }
    }

    @Test
    fun videoAndPlaceOpenFromTheDetail() = withApp {
        openAd(1017) { ad ->
            ad.onActivity { a -> a.findViewById<View>(R.id.pnlVideo).performClick() }
            ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).use { video ->
                StartApp.settle(2)
                // A device tells a new default-network callback of the network at once; the player waits for it to load its page.
                val connectivity = app.getSystemService(ConnectivityManager::class.java)
                shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
                StartApp.settle(2)
                // The player's YouTube page, once loaded, reports the iframe API and the player ready; the app then cues the ad's video.
                fun page(a: Activity) = shadowOf(a.window.decorView.all().filterIsInstance<WebView>().single())
                video.onActivity { a ->
                    (page(a).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge).run { sendYouTubeIFrameAPIReady(); sendReady() }
                }
                assertTrue("the ad's video is cued", video.waitFor { a -> listOfNotNull(page(a).lastLoadedUrl, page(a).lastEvaluatedJavascript).any { "ScMzIvxBSi4" in it } })
            }
            ad.onActivity { a -> a.findViewById<View>(R.id.cityContainer).performClick() }
            val place = shadowOf(app).nextStartedActivity
            ActivityScenario.launch<Activity>(place).use { screen ->
                var map: GoogleMap? = null
                screen.onActivity { a -> ((a as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it } }
                // The place's marker is drawn where the ad's coordinates lie on the map.
                assertTrue("the map shows the place's marker", screen.waitFor { a ->
                    val view = a.findViewById<View>(R.id.map)
                    val at = map?.projection?.toScreenLocation(place.getParcelableExtra(MapActivity.EXTRA_COORDINATES)!!)
                    val drawn = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
                    // A pin stands on its point: its middle is half its height (24 dp) above it.
                    val pin = at?.let { android.graphics.Point(it.x, it.y - (12 * a.resources.displayMetrics.density).toInt()) }
                    pin != null && pin.x in 0 until drawn.width && pin.y in 0 until drawn.height && drawn.getPixel(pin.x, pin.y) == Color.RED
                })
            }
        }
    }

    /** The app started from its launcher activity against the stand-in, as README's start does. */
    private fun withApp(body: (ActivityScenario<AppActivity>) -> Unit) {
        AppSettings.clearLoginPreferences()
        StartApp.startHost(server)
        ActivityScenario.launch(AppActivity::class.java).use { main ->
            StartApp.settle()
            body(main)
        }
    }

    /** The ad's detail as a listing row opens it. */
    private fun openAd(id: Int, body: (ActivityScenario<Activity>) -> Unit) =
        ActivityScenario.launch<Activity>(AdActivity.getStartIntent(app, id)).use { ad ->
            StartApp.settle()
            ad.onActivity { a -> StartApp.frame(a) }
            body(ad)
        }

    /** Polls [ok], settling between tries, for at most [tries] tries. */
    private fun poll(tries: Int = 10, ok: () -> Boolean): Boolean {
        repeat(tries) { if (ok()) return true; StartApp.settle(2) }
        return false
    }

    private fun <A : Activity> ActivityScenario<A>.waitFor(check: (A) -> Boolean) = poll { var ok = false; onActivity { a -> ok = check(a) }; ok }

    /** What the stand-in prints (its request log) from now until [close], still printed as well. */
    private class StandInLog : java.io.OutputStream() {
        private val out = System.out
        private val seen = java.io.ByteArrayOutputStream()
        init { System.setOut(java.io.PrintStream(this, true)) }
        @Synchronized override fun write(b: Int) { out.write(b); seen.write(b) }
        @Synchronized override fun write(b: ByteArray, off: Int, len: Int) { out.write(b, off, len); seen.write(b, off, len) }
        @Synchronized fun text() = seen.toString(Charsets.UTF_8)
        override fun close() = System.setOut(out)
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun Activity.chip(text: String): View = findViewById<RecyclerView>(R.id.rvTranslate).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.languageChip) }.first { it.text == text }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
}

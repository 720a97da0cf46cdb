package tj.somon.somontj.ui.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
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
import stub.server.StubServer
import tj.somon.somontj.AppActivity
import tj.somon.somontj.R
import tj.somon.somontj.StartApp
import tj.somon.somontj.utils.AppSettings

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
            // A similar ad opens its own detail.
            ad.onActivity { a -> a.findViewById<RecyclerView>(R.id.rvRecommendation).getChildAt(0).performClick() }
            assertEquals(AdActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        }
        // The favourite shows in the Favourites tab.
        main.onActivity { a -> a.findViewById<com.aurelhubert.ahbottomnavigation.AHBottomNavigation>(R.id.bottomBar).setCurrentItem(1) }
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

    private fun Activity.chip(text: String): View = findViewById<RecyclerView>(R.id.rvTranslate).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.languageChip) }.first { it.text == text }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
}

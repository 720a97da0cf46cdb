package tj.somon.somontj.ui.personal

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSystemClock
import stub.server.StubServer
import tj.somon.somontj.DeviceGallery
import tj.somon.somontj.R
import tj.somon.somontj.forResult
import tj.somon.somontj.pickFromGallery
import tj.somon.somontj.SignIn
import tj.somon.somontj.SignIn.call
import tj.somon.somontj.StartApp
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.realm.SafeRealm
import io.realm.RealmList
import tj.somon.somontj.ui.main.MainFlowFragment
import java.time.Duration

/** My ads from the menu, an ad's card with its history and buttons, hide/show and delete; the free and the paid rise. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class PostCabinetTest {
    /** The edit test's remote setting stays with it. */
    @After
    fun remoteSettingsOff() { FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap<String, Any>()) }

    @Test
    fun myAdsListsTheAdsByStatusAndTheCardOffersItsButtons() = SignIn.launch("+992900000004") { server, token, app, scenario ->
        openMyAds(scenario)
        scenario.onActivity { a ->
            StartApp.frame(a)
            val screen = StartApp.dump(a.window.decorView)
            assertTrue(screen, screen.contains("#tvTitle \"2-room apartment, 136 m²\"") && screen.contains("#tvStatus \"Active\""))
        }
        val card = launchNext(app) { openAd(scenario, 0) }
        card.onActivity { a ->
            val buttons = clickables(a).map { it.second }
            assertTrue(buttons.toString(), buttons.containsAll(listOf("Edit", "Hide", "View", "Put in top", "Refresh date")))
            clickText(a, "Hide")
        }
        StartApp.settle()
        chooseReason(card, 0)
        assertTrue(myCounts(server, token).contains("\"2\":1"))
        card.onActivity { a -> assertTrue(StartApp.dump(a.window.decorView).contains("compose \"Hidden\"")); clickText(a, "Publish") }
        StartApp.settle()
        assertTrue(myCounts(server, token).contains("\"0\":9"))
        // History: the card's history icon (back, history, delete) lists what was done.
        card.onActivity { a -> clickables(a).filter { it.second.isEmpty() }[1].first.click() }
        StartApp.settle()
        val history = StartApp.dump(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(history, history.contains("Hidden: 2-room apartment, 136 m²") && history.contains("Activated: 2-room apartment, 136 m²"))
        ShadowDialog.getLatestDialog().dismiss()
        StartApp.settle(2)
        // Delete with a reason.
        card.onActivity { a -> clickables(a).filter { it.second.isEmpty() }[2].first.click() }
        StartApp.settle()
        chooseReason(card, 1)
        assertTrue(myCounts(server, token).contains("\"9\":1"))
        card.onActivity { a -> assertTrue(clickables(a).map { it.second }.contains("Restore")) }
        card.close()
    }

    /** The hide sheet, open while the card is created again (as on a rotation), comes back, hides the ad and the card shows it. */
    @Test
    fun hideSheetComesBackAfterRecreationAndHidesTheAd() = SignIn.launch("+992900000004") { server, token, app, scenario ->
        openMyAds(scenario)
        val card = launchNext(app) { openAd(scenario, 0) }
        card.onActivity { a -> clickText(a, "Hide") }
        StartApp.settle()
        card.recreate()
        StartApp.settle()
        chooseReason(card, 0)
        assertTrue(myCounts(server, token).contains("\"2\":1"))
        card.onActivity { a -> assertTrue(StartApp.dump(a.window.decorView).contains("compose \"Hidden\"")) }
        card.close()
    }

    /** Back from the card of an ad that was hidden there, My ads shows the changed row. */
    @Test
    fun myAdsShowsTheAdChangedOnItsCard() = SignIn.launch("+992900000004") { _, _, _, scenario ->
        openMyAds(scenario)
        openAd(scenario, 0)
        forResult(scenario) { card ->
            card.onActivity { a -> clickText(a, "Hide") }
            StartApp.settle()
            chooseReason(card, 0)
            card.onActivity { a -> a.onBackPressed() }
        }
        scenario.onActivity { a ->
            StartApp.frame(a)
            val screen = StartApp.dump(a.window.decorView)
            assertTrue(screen, screen.contains("#tvTitle \"2-room apartment, 136 m²\"") && screen.contains("#tvStatus \"Archive\""))
        }
    }

    @Test
    fun aFreeRiseRaisesTheAdAndALaterRiseGoesToPayment() = SignIn.launch("+992900000004") { server, token, app, scenario ->
        openMyAds(scenario)
        // An ad last raised days ago: the free rise is offered and raises it.
        val old = launchNext(app) { openAd(scenario, 3) }
        val free = launchNext(app) { old.onActivity { a -> clickText(a, "Refresh date") } }
        free.onActivity { a ->
            assertTrue(StartApp.dump(a.window.decorView).contains("You can raise the ad for free once every 1 day(s)"))
            tap(a.findViewById(R.id.btnApply))
        }
        StartApp.settle()
        free.onActivity { a -> assertTrue(a.findViewById<View>(R.id.btnDone).isShown) }
        val history = call(server.baseUrl() + "api/v1.4/items/item-log/1016/", null, token)
        assertTrue(history, history.contains("\"action\":\"Raised\""))
        free.close(); old.close()
        // An ad raised hours ago: the rise is paid, and with no balance it goes on to the payment step.
        val recent = launchNext(app) { openAd(scenario, 0) }
        val paid = launchNext(app) { recent.onActivity { a -> clickText(a, "Refresh date") } }
        val pay = launchNext(app) { paid.onActivity { a ->
            assertTrue(StartApp.dump(a.window.decorView).contains("#tvToPay \"5 ₮\""))
            tap(a.findViewById(R.id.btnAddBalance))
        } }
        pay.onActivity { a -> StartApp.frame(a); assertTrue(clickables(a).map { it.second }.containsAll(listOf("Google Play", "Bank card"))) }
        pay.close(); paid.close(); recent.close()
    }

    @Test
    fun editingTheTitlePricePhotosAndVinIsSaved() = SignIn.launch("+992900000003") { server, token, app, scenario ->
        DeviceGallery.install(app, Color.GREEN)
        // The remote setting (Firebase Remote Config, not fetched here) that asks cars for their VIN documents.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("enableVinPhotoUpload" to "with_vin"))
        openMyAds(scenario)
        val card = launchNext(app) { openAd(scenario, 0) }
        val edit = launchNext(app) { card.onActivity { a -> clickText(a, "Edit") } }
        edit.onActivity { a ->
            // A business account's company name shows on the edit screen.
            assertTrue(StartApp.dump(a.findViewById(R.id.pnlCompanyName)).contains("\"City Motors\""))
            a.findViewById<View>(R.id.pnlAdTittle).findAll(EditText::class.java).first().setText("Hyundai Sonata 2018, one owner")
            tap(a.findViewById<View>(R.id.pnlSelectPrice).findAll(EditText::class.java).first())
        }
        StartApp.settle()
        ShadowDialog.getLatestDialog().run { findViewById<EditText>(R.id.priceEditText).setText("64000"); tap(findViewById(R.id.done)) }
        // The ad's photos open the photo editor, where one more comes from the gallery.
        edit.onActivity { a -> tap(a.findViewById<RecyclerView>(R.id.rvImages).getChildAt(0)) }
        forResult(edit) { images ->
            images.onActivity { a -> tap(a.findViewById(R.id.addPhotoContainer)) }
            StartApp.settle()
            images.onActivity { a -> tap(sheet(a)!!.findViewById(R.id.textGallery)) }
            pickFromGallery(images, 1)
            images.onActivity { a -> tap(a.findViewById(R.id.btnNextAction)) }
        }
        // The VIN block: a document photo from the device's photo picker, uploaded to the stand-in.
        edit.onActivity { a -> tap(a.findViewById(R.id.vinLayout)) }
        forResult(edit) { vin ->
            vin.onActivity { a -> clickText(a, "Owner history") }
            StartApp.settle()
            vin.onActivity { a -> tap(sheet(a)!!.findViewById(R.id.textGallery)) }
            StartApp.settle()
            vin.onActivity { a ->
                val picker = shadowOf(a).nextStartedActivityForResult.intent
                shadowOf(a).receiveResult(picker, Activity.RESULT_OK, Intent().setData(DeviceGallery.uri(1)))
            }
            StartApp.settle()
            vin.onActivity { a -> clickText(a, "Next") }
        }
        edit.onActivity { a ->
            assertEquals(1, a.findViewById<RecyclerView>(R.id.rvVins).adapter!!.itemCount)
            tap(a.findViewById(R.id.btnSend))
        }
        var saved = ""
        repeat(5) { if (!saved.contains("\"img_count\":4")) { StartApp.settle(); saved = call(server.baseUrl() + "api/v1.4/items/my/1004/", null, token) } }
        assertTrue(saved, saved.contains("\"title\":\"Hyundai Sonata 2018, one owner\"") && saved.contains("\"price\":\"64000\"") && saved.contains("\"img_count\":4"))
    }

    /** An ad's images give their ids and URLs, as the edit screen reads them back when it is restored. */
    @Test
    fun anAdsImagesGiveTheirIdsAndUrls() {
        val ad = AdItem().apply { setImages(RealmList(AdImage("http://127.0.0.1/1.jpg", false, 1).apply { imageId = 7 })) }
        assertEquals(listOf(7), ad.imagesIds)
        assertEquals(listOf("http://127.0.0.1/1.jpg"), ad.origImagesUrl)
    }

    /** An ad in a district of Dushanbe moved to Bokhtar, which has no districts: the edit's saved draft, and the place it shows from it, keep no district. */
    @Test
    fun movingAnEditedAdToACityWithoutDistrictsDropsItsDistrict() = SignIn.launch("+992900000003") { _, _, app, scenario ->
        openMyAds(scenario)
        val card = launchNext(app) { openAd(scenario, 0) }
        val edit = launchNext(app) { card.onActivity { a -> clickText(a, "Edit") } }
        edit.onActivity { a -> tap(a.findViewById<View>(R.id.pnlSelectCity).findAll(EditText::class.java).first()) }
        forResult(edit) { places ->
            places.onActivity { a ->
                StartApp.frame(a)
                var row: View = a.findViewById<View>(R.id.rvCities).findAll(TextView::class.java).first { it.text.toString() == "Bokhtar" }
                while (!row.isClickable) row = row.parent as View
                tap(row)
            }
        }
        // Created again (as on a rotation), the screen saves its draft.
        edit.recreate()
        StartApp.settle()
        edit.onActivity { a -> val place = StartApp.dump(a.findViewById(R.id.pnlSelectCity)); assertTrue(place, place.contains("\"Bokhtar\"")) }
        val draft = SafeRealm.get().realm().where(AdItem::class.java).equalTo("originalId", 1004).findFirst()!!
        assertEquals(3, draft.city)
        assertEquals(0, draft.districts.size)
    }

    /** The backend refuses an edit with an empty title; the edit screen shows why on the title. */
    @Test
    fun editingWithAnEmptyTitleShowsTheError() = SignIn.launch("+992900000003") { _, _, app, scenario ->
        openMyAds(scenario)
        val card = launchNext(app) { openAd(scenario, 0) }
        val edit = launchNext(app) { card.onActivity { a -> clickText(a, "Edit") } }
        edit.onActivity { a ->
            a.findViewById<View>(R.id.pnlAdTittle).findAll(EditText::class.java).first().setText("")
            tap(a.findViewById(R.id.btnSend))
        }
        StartApp.settle()
        edit.onActivity { a -> assertTrue(StartApp.dump(a.findViewById(R.id.pnlAdTittle)).contains("\"This field is required.\"")) }
    }

    @Test
    fun puttingAnAdInTopGoesToAPaymentThatIsNotMade() = SignIn.launch("+992900000004") { _, _, app, scenario ->
        openMyAds(scenario)
        val card = launchNext(app) { openAd(scenario, 0) }
        val publish = launchNext(app) { card.onActivity { a -> clickText(a, "Put in top") } }
        // The stand-in refuses the order for want of balance: the payment step opens for the top of this ad.
        val pay = launchNext(app) { publish.onActivity { a ->
            assertEquals("Publish in top for 15 TJS", a.findViewById<TextView>(R.id.btnPublishTop).text.toString())
            tap(a.findViewById(R.id.btnPublishTop))
        } }
        pay.onActivity { a ->
            assertEquals(1001, a.intent.getIntExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1))
            clickText(a, "Google Play")
        }
        // Play Billing, with no store on the device, takes no payment.
        var screen = ""
        repeat(5) { if (!screen.contains("Something went wrong")) { StartApp.settle(); pay.onActivity { a -> StartApp.frame(a); screen = StartApp.dump(a.window.decorView) } } }
        assertTrue(screen, screen.contains("compose \"Something went wrong. Please try again later.\""))
    }

    companion object {
        /** The hide/delete sheet: a reason, then continue. */
        fun chooseReason(card: ActivityScenario<Activity>, reason: Int) {
            card.onActivity { a ->
                val sheet = sheet(a)!!
                sheet.findAll(android.widget.RadioButton::class.java)[reason].performClick()
                sheet.findAll(TextView::class.java).first { it.text.toString() == "Continue" }.performClick()
            }
            StartApp.settle()
        }

        fun myCounts(server: StubServer, token: String) = call(server.baseUrl() + "api/v1.4/items/my/count/", null, token)

        /** Menu tab, then "My ads". */
        fun openMyAds(scenario: ActivityScenario<Activity>) {
            scenario.onActivity { a -> a.findViewById<AHBottomNavigation>(R.id.bottomBar).setCurrentItem(MainFlowFragment.TAB_MENU) }
            StartApp.settle()
            scenario.onActivity { a -> tap(a.findViewById(R.id.pnlMyAds)) }
            StartApp.settle()
        }

        /** The row [position] of the shown tab's list. */
        fun openAd(scenario: ActivityScenario<Activity>, position: Int) {
            scenario.onActivity { a -> a.findViewById<RecyclerView>(R.id.rvItems).scrollToPosition(position) }
            StartApp.settle(2)
            scenario.onActivity { a -> a.findViewById<RecyclerView>(R.id.rvItems).findViewHolderForAdapterPosition(position)!!.itemView.performClick() }
        }

        /** The activity that [step] starts, launched as the system would and settled. */
        fun launchNext(app: android.app.Application, step: () -> Unit): ActivityScenario<Activity> {
            step()
            var next: Intent? = null
            repeat(5) { if (next == null) { StartApp.settle(); next = shadowOf(app).nextStartedActivity } }
            println("next: $next")
            val s = ActivityScenario.launch<Activity>(next!!)
            StartApp.settle()
            return s
        }

        /** Compose nodes that take a click, with the texts under them. */
        fun clickables(a: Activity): List<Pair<SemanticsNode, String>> {
            val out = mutableListOf<Pair<SemanticsNode, String>>()
            fun texts(n: SemanticsNode): String = ((n.config.getOrNull(SemanticsProperties.Text)?.joinToString() ?: "") + " " + n.children.joinToString(" ") { texts(it) }).trim()
            fun walk(n: SemanticsNode) {
                if (n.config.contains(SemanticsActions.OnClick)) out.add(n to texts(n))
                n.children.forEach { walk(it) }
            }
            a.window.decorView.findAll(ViewRootForTest::class.java).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
            return out
        }

        fun clickText(a: Activity, text: String) {
            StartApp.frame(a)
            val node = clickables(a).firstOrNull { it.second.contains(text) } ?: throw AssertionError("no button $text in " + clickables(a).map { it.second })
            node.first.click()
        }

        fun SemanticsNode.click() {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
            config[SemanticsActions.OnClick].action!!.invoke()
        }

        fun <T> View.findAll(type: Class<T>): List<T> {
            val out = mutableListOf<T>()
            if (type.isInstance(this)) out.add(type.cast(this))
            if (this is ViewGroup) for (i in 0 until childCount) out.addAll(getChildAt(i).findAll(type))
            return out
        }

        fun sheets(a: Activity): String = (a as FragmentActivity).supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DialogFragment>().joinToString("\n") { f -> f.javaClass.simpleName + "\n" + (f.dialog?.window?.decorView?.let { StartApp.dump(it) } ?: "") }

        fun sheet(a: Activity): View? = (a as FragmentActivity).supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.window?.decorView

        /** A user's tap, at least the app's double-tap guard's interval after the last one. */
        fun tap(v: View) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
            v.performClick()
        }
    }
}

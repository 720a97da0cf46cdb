package tj.somon.somontj.ui.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.sangcomz.fishbun.ui.PickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer
import tj.somon.somontj.DeviceGallery
import tj.somon.somontj.R
import tj.somon.somontj.SignIn
import tj.somon.somontj.StartApp
import tj.somon.somontj.domain.profile.ProfileCache
import tj.somon.somontj.ui.chat.translate.TranslateBottomSheetFragment
import tj.somon.somontj.ui.chat.user.ChatMessagesActivity
import tj.somon.somontj.ui.detail.AdActivity
import tj.somon.somontj.utils.AppSettings

/**
 * A signed-in buyer writes to the seller from the ad's detail: the room is made, the messages and a picture show and
 * reach the database, the seller's reply shows, and a long press on it translates it by the backend stand-in's rule.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatTest {
    @Test
    fun writingToTheSellerShowsTheMessagesAndTheTranslatedReply() {
        val server = StubServer.start(0)
        try {
            val app = StartApp.startHost(server)
            // Aziz (user 1) writes about Nigora's (user 4) ad 1001.
            val chat = openChatFromAd(app, server, "+992900000001", 1, 1001)
            assertEquals(ChatMessagesActivity::class.java.name, chat.component?.className)
            ActivityScenario.launch<Activity>(chat).use { scenario ->
                pass()
                send(scenario, "Is it still available?")
                send(scenario, "Can I come today?")
                sendPicture(app, scenario)
                val messages = FirebaseDatabase.getInstance().getReference("messages/1001/1/4")
                assertEquals(listOf("Is it still available?", "Can I come today?", "image"),
                    messages.get().result.children.map { it.child("type").value.takeIf { t -> t != "" } ?: it.child("text").value })
                // The seller answers (written into the database as user 4).
                messages.push().setValue(mapOf("text" to "\u0414\u0430, \u043f\u0440\u0438\u0445\u043e\u0434\u0438\u0442\u0435",
                    "senderId" to 4, "read" to false, "type" to "", "timestamp" to ServerValue.TIMESTAMP))
                pass()
                var reply: View? = null
                scenario.onActivity { a ->
                    StartApp.frame(a)
                    val screen = StartApp.dump(a.window.decorView)
                    assertTrue(screen, screen.contains("\"Is it still available?\"") && screen.contains("\"Can I come today?\""))
                    reply = find(a.findViewById(R.id.rvItems), "\u0414\u0430, \u043f\u0440\u0438\u0445\u043e\u0434\u0438\u0442\u0435")
                    assertTrue(screen, reply != null)
                    (reply!!.parent as View).performLongClick()
                }
                pass()
                // The sheet offers the backend's languages; English gives the reply in Latin letters.
                scenario.onActivity { a ->
                    val sheet = (a as FragmentActivity).supportFragmentManager.findFragmentByTag(TranslateBottomSheetFragment::class.java.simpleName)!!
                    find(sheet.requireView(), "English")!!.performClick()
                }
                pass()
                scenario.onActivity { a ->
                    val sheet = (a as FragmentActivity).supportFragmentManager.findFragmentByTag(TranslateBottomSheetFragment::class.java.simpleName)!!
                    assertEquals("Da, prikhodite", sheet.requireView().findViewById<TextView>(R.id.tvDescription).text.toString())
                }
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun sendingAPictureKeepsTheTypedText() {
        val server = StubServer.start(0)
        try {
            val app = StartApp.startHost(server)
            // Malika (user 2) writes about Rustam's (user 3) car ad 1004, types a question and sends a picture first.
            ActivityScenario.launch<Activity>(openChatFromAd(app, server, "+992900000002", 2, 1004)).use { scenario ->
                pass()
                scenario.onActivity { it.findViewById<EditText>(R.id.etMessage).setText("Is the price final?") }
                sendPicture(app, scenario)
                scenario.onActivity { assertEquals("Is the price final?", it.findViewById<EditText>(R.id.etMessage).text.toString()) }
            }
        } finally {
            server.stop()
        }
    }

    private fun send(scenario: ActivityScenario<Activity>, text: String) {
        scenario.onActivity { a ->
            a.findViewById<EditText>(R.id.etMessage).setText(text)
            a.findViewById<View>(R.id.btnSend).performClick()
        }
        pass()
    }

    /**
     * Add picture -> Gallery -> the picker (FishBun) lists the device's one picture; a tap on it returns it, the app
     * uploads it and sends it; the bubble shows the picture, as large as it is drawn.
     */
    private fun sendPicture(app: android.app.Application, scenario: ActivityScenario<Activity>) {
        DeviceGallery.install(app, Color.rgb(30, 120, 200))
        scenario.onActivity { it.findViewById<View>(R.id.addImage).performClick() }
        pass()
        scenario.onActivity { ShadowDialog.getLatestDialog().findViewById<View>(R.id.textGallery).performClick() }
        pass()
        lateinit var pick: Intent
        scenario.onActivity { a -> pick = generateSequence { shadowOf(a).nextStartedActivityForResult?.intent }.first { it.component?.className == PickerActivity::class.java.name } }
        ActivityScenario.launchActivityForResult<Activity>(pick).use { picker ->
            pass()
            picker.onActivity { p -> StartApp.frame(p); find(p.window.decorView) { it.contentDescription == "image 1" }!!.performClick() }
            pass()
            scenario.onActivity { shadowOf(it).receiveResult(pick, picker.result.resultCode, picker.result.resultData) }
        }
        var image: ImageView? = null
        val drawn = { image?.drawable is BitmapDrawable && image!!.width > 100 && image!!.height > 50 }
        for (i in 0 until 10) {
            pass()
            scenario.onActivity { a ->
                StartApp.frame(a)
                image = find(a.findViewById(R.id.rvItems)) { it is ImageView && (it.parent as View).id == R.id.imagesOrTextContainer } as ImageView?
            }
            if (drawn()) break
        }
        assertTrue("${image?.drawable} ${image?.width}x${image?.height}", drawn())
    }

    companion object {
        /**
         * Signs in with the SMS code the backend sent (kept where the app's login keeps it), opens the ad's detail and
         * taps its "write" button; returns the screen that the button started.
         */
        fun openChatFromAd(app: android.app.Application, server: StubServer, phone: String, userId: Int, adId: Int): android.content.Intent {
            SignIn.bySms(server, phone)
            AppSettings.setProfileId(userId)
            // A sign-in replaces the profile that an earlier test's user left in the app's cache.
            ProfileCache.getInstance().profile = null
            ActivityScenario.launch<Activity>(AdActivity.getStartIntent(app, adId)).use { detail ->
                StartApp.settle()
                detail.onActivity { it.findViewById<View>(R.id.btnMessage).performClick() }
                pass()
            }
            return shadowOf(app).nextStartedActivity
        }

        /** The app's work after a step: the chat's delayed work (1 s) runs as the host's clock moves with real time. */
        fun pass() = StartApp.settle(3)

        /** The first view under [v] that shows [text]. */
        fun find(v: View, text: String): View? = find(v) { it is TextView && it.text.toString() == text }

        fun find(v: View, test: (View) -> Boolean): View? = when {
            test(v) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), test) }
            else -> null
        }
    }
}

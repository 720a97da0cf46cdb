/*
 * Runs the complaint-and-block flow on Robolectric against a stub backend and then checks the
 * database and the blocked-users screen. ChatTest.openChatFromAd signs user 5 in and returns the
 * chat intent for ad 1004. Every UI action is followed by ChatTest.pass(), so the delayed work it
 * triggers runs before the next step looks at the screen. The block is checked as key "3" under
 * bannedUsers/5, and the unblock is checked as that node disappearing.
 */
package tj.somon.somontj.ui.chat

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stub.server.StubServer
import tj.somon.somontj.R
import tj.somon.somontj.StartApp
import tj.somon.somontj.ui.chat.banned.BannedChatUsersActivity
import tj.somon.somontj.ui.chat.user.complain.ComplainBottomSheetDialogFragment

/**
 * In a chat, the buyer complains about the seller and blocks them: the backend takes the complaint, the chat closes,
 * the blocked-users screen lists the seller, and a tap there unblocks them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatComplainTest {
    @Test
    fun complainingWithBlockBlocksTheSellerUntilUnblocked() {
        val server = StubServer.start(0)
        // The finally block stops the server even when an assertion throws, so no server outlives
        // the test.
        try {
            val app = StartApp.startHost(server)
            // Farrukh (user 5) writes about Rustam's (user 3) car ad 1004.
            ActivityScenario.launch<Activity>(ChatTest.openChatFromAd(app, server, "+992900000005", 5, 1004)).use { chat ->
                ChatTest.pass()
                chat.onActivity { a ->
                    a.findViewById<EditText>(R.id.etMessage).setText("Hello, is the car still for sale?")
                    a.findViewById<View>(R.id.btnSend).performClick()
                }
                ChatTest.pass()
                // Fires the toolbar's complain item as a menu tap would, which should attach the
                // complaint sheet.
                chat.onActivity { a -> a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionComplain, 0) }
                ChatTest.pass()
                // The sheet is looked up again on each call, and first throws if no
                // ComplainBottomSheetDialogFragment is attached.
                fun sheet(a: Activity) = (a as FragmentActivity).supportFragmentManager.fragments
                    .first { it is ComplainBottomSheetDialogFragment }.requireView()
                chat.onActivity { a ->
                    sheet(a).findViewById<EditText>(R.id.textReport).setText("Asks for a prepayment")
                    // Ticking this box asks for a block as well as the complaint, which is what
                    // later fills bannedUsers.
                    sheet(a).findViewById<CheckBox>(R.id.cbBlock).isChecked = true
                    sheet(a).findViewById<View>(R.id.btnSubmit).performClick()
                }
                ChatTest.pass()
                // The backend took it: the sheet says so; closing it blocks the seller and leaves the chat.
                chat.onActivity { a ->
                    assertTrue(StartApp.dump(sheet(a)), sheet(a).findViewById<View>(R.id.textSent).isShown)
                    sheet(a).findViewById<View>(R.id.btnClose).performClick()
                }
                ChatTest.pass()
                // The activity may already be destroyed, and then onActivity cannot be used;
                // otherwise it must at least be finishing.
                var left = chat.state == Lifecycle.State.DESTROYED
                if (!left) chat.onActivity { left = it.isFinishing }
                assertTrue(left)
            }
            val banned = FirebaseDatabase.getInstance().getReference("bannedUsers/5")
            // Exactly one child, keyed by the seller's id "3", must exist; any extra or missing
            // entry fails.
            assertEquals(listOf("3"), banned.get().result.children.map { it.key })
            ActivityScenario.launch(BannedChatUsersActivity::class.java).use { screen ->
                ChatTest.pass()
                screen.onActivity { a ->
                    StartApp.frame(a)
                    val list = a.findViewById<RecyclerView>(R.id.rvUsers)
                    assertTrue(StartApp.dump(a.window.decorView), StartApp.dump(list).contains("\"Rustam\""))
                    // Taps the first row, Rustam's, which should unblock him.
                    list.getChildAt(0).performClick()
                }
                ChatTest.pass()
                // After the unblock, the list must be empty.
                screen.onActivity { a -> assertEquals(0, a.findViewById<RecyclerView>(R.id.rvUsers).adapter!!.itemCount) }
            }
            // The whole bannedUsers/5 node must be gone, not just emptied.
            assertTrue(!banned.get().result.exists())
        } finally {
            server.stop()
        }
    }
}

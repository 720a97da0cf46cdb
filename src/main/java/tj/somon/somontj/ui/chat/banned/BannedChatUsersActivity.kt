/*
 * Lists the profile's banned chat users from Firebase and unblocks them. While the activity is
 * started, a child listener on bannedUsers/{profileId} keeps users in step with the database;
 * users is an insertion-ordered map from user key to row. Every change replaces the adapter's list
 * with the map's values. A tap only removes that child in the database, and the row then
 * disappears through onChildRemoved rather than being removed locally.
 */
package tj.somon.somontj.ui.chat.banned

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import tj.somon.somontj.databinding.ActivityBannedChatUsersBinding
import tj.somon.somontj.utils.AppSettings

/**
 * The users this profile blocked in chats, from bannedUsers/{profileId}. Tapping a row unblocks
 * that user.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class BannedChatUsersActivity : Hilt_BannedChatUsersActivity() {

    private lateinit var binding: ActivityBannedChatUsersBinding
    private val adapter = GroupieAdapter()
    /**
     * Keying by id makes a repeated or changed child replace its row instead of adding a second
     * one, and LinkedHashMap keeps the order in which children arrived.
     */
    private val users = LinkedHashMap<String, BannedUserItemNew>()
    private var bannedUsersRef: DatabaseReference? = null

    private val listener = object : ChildEventListener {
        override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
            val id = snapshot.key ?: return
            // A missing name child gives null, which is passed to the row unchanged.
            users[id] = BannedUserItemNew(snapshot.child("name").getValue(String::class.java), id)
            adapter.update(users.values.toList())
        }

        // A changed child is treated as a re-add; because the key is the same, the map entry is
        // replaced in place.
        override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) = onChildAdded(snapshot, previousChildName)

        override fun onChildRemoved(snapshot: DataSnapshot) {
            users.remove(snapshot.key)
            adapter.update(users.values.toList())
        }

        // Moves are ignored; the list keeps arrival order.
        override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) = Unit

        override fun onCancelled(error: DatabaseError) {
            Timber.w(error.toException(), "Banned users not loaded")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBannedChatUsersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvToolbarTitle.setText(R.string.banned_users_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.rvUsers.layoutManager = LinearLayoutManager(this)
        binding.rvUsers.adapter = adapter
        adapter.setOnItemClickListener { item, _ ->
            val userId = (item as? BannedUserItemNew)?.userId ?: return@setOnItemClickListener
            // Because of the safe call, a tap after onStop, once the reference is cleared, does
            // nothing.
            bannedUsersRef?.child(userId)?.removeValue { error, _ ->
                if (error != null) Timber.e("Unable to remove banned user %s: %s", userId, error.message)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The map is cleared before attaching because the listener reports existing children
        // again. Without this, rows from before a restart would mix with the new ones.
        users.clear()
        adapter.update(emptyList())
        bannedUsersRef = FirebaseDatabase.getInstance().reference.child("bannedUsers")
            .child(AppSettings.getProfileId().toString())
            .also { it.addChildEventListener(listener) }
    }

    override fun onStop() {
        // Detaching here and clearing the reference pairs with onStart, so at most one listener is
        // attached.
        bannedUsersRef?.removeEventListener(listener)
        bannedUsersRef = null
        super.onStop()
    }

    companion object {
        fun getStartIntent(context: Context): Intent = Intent(context, BannedChatUsersActivity::class.java)
    }
}

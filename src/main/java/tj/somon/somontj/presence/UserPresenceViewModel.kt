/*
 * Tracks whether one user is online and exposes it as LiveData holding one of two fixed
 * UserPresence values. An auth listener, added in init, subscribes to that user's lastActivity
 * node in Firebase Realtime Database, but only for a signed-in, non-anonymous user; otherwise it
 * posts not-present. Each timestamp from the node restarts PresenceTimeoutChecker on the main
 * handler. The checker compares the timestamp with server time and re-checks every three minutes
 * while it stays fresh. When the timestamp goes stale or is missing, the auth listener is re-added
 * after a delay, which restarts the subscription; onCleared removes the listeners and all pending
 * handler work.
 */
package tj.somon.somontj.presence

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import java.util.concurrent.TimeUnit

import timber.log.Timber

import tj.somon.somontj.utils.ServerTimeProvider

class UserPresenceViewModel(private val userId: Int) : ViewModel() {
    /**
     * Returns a UserPresenceViewModel for whatever modelClass is requested, handing it the stored
     * user id.
     */
    class Factory(private val mUserId: Int) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return UserPresenceViewModel(mUserId) as T
        }
    }

    val presence = MutableLiveData<UserPresence>()
    /**
     * Latest lastActivity value read from the database; the checker treats null as not present.
     */
    private var mLastPresenceTimestamp: Long? = null
    private var mRef: DatabaseReference? = null
    private val mPresenceTimeoutCheck = PresenceTimeoutChecker()
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Prebuilt values that are posted repeatedly, so observers always receive one of these two
     * instances.
     */
    private val mPresent: UserPresence = UserPresence().apply {
        userId = this@UserPresenceViewModel.userId
        presence = true
    }
    private val mNotPresent: UserPresence = UserPresence().apply {
        userId = this@UserPresenceViewModel.userId
        presence = false
    }
    private val firebaseAuthListener = FirebaseAuth.AuthStateListener { firebaseAuth ->
        val user = firebaseAuth.currentUser
        // Detaches from the current reference first; otherwise it would keep the listener after
        // mRef is replaced by a new subscription.
        unsubscribeFromPresenceChanges()
        if (user != null && !user.isAnonymous) {
            Timber.v("Presence: auth state = authorized")
            subscribeToPresenceChanges()
        } else {
            Timber.v("Presence: auth state = not authorized")
            presence.postValue(mNotPresent)
        }
    }

    private val lastActivityValueListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            Timber.v("Presence: handling change...")
            mLastPresenceTimestamp = dataSnapshot.getValue(Long::class.java)
            // Removing pending checks before posting keeps a single checker chain, and each new
            // timestamp is checked at once.
            if (mLastPresenceTimestamp != null) {
                mHandler.removeCallbacks(mPresenceTimeoutCheck)
                mHandler.post(mPresenceTimeoutCheck)
            } else {
                // The node holds no value, so the whole subscription is retried after three
                // minutes.
                mHandler.postDelayed(
                    {
                        unsubscribeFromPresenceChanges()
                        subscribeToPresenceChanges()
                    },
                    innerUpdateTimeInMillis
                )
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
            // Only expired or invalid tokens are handled; other error codes leave the last posted
            // presence in place.
            when (databaseError.code) {
                DatabaseError.EXPIRED_TOKEN, DatabaseError.INVALID_TOKEN -> {
                    presence.postValue(mNotPresent)
                    val message = if (DatabaseError.EXPIRED_TOKEN == databaseError.code) "expired" else "invalid"
                    Timber.e("Chat token is %s. Presence is not available", message)
                }
            }
        }
    }

    init {
        // Observers see not-present until a fresh timestamp proves otherwise.
        presence.postValue(mNotPresent)
        FirebaseAuth.getInstance().addAuthStateListener(firebaseAuthListener)
    }

    override fun onCleared() {
        super.onCleared()
        FirebaseAuth.getInstance().removeAuthStateListener(firebaseAuthListener)
        unsubscribeFromPresenceChanges()
        // Passing null drops every pending runnable, the checker and the delayed retries alike, so
        // none run after the ViewModel is cleared.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun subscribeToPresenceChanges() {
        Timber.v("Presence: subscribeFromPresenceChanges")
        // The subscription targets the path lastActivity/<userId>.
        mRef = FirebaseDatabase.getInstance().reference
            .child("lastActivity")
            .child(userId.toString())
        mRef?.addValueEventListener(lastActivityValueListener)
    }

    private fun unsubscribeFromPresenceChanges() {
        Timber.v("Presence: unsubscribeFromPresenceChanges")
        mRef?.removeEventListener(lastActivityValueListener)
        mRef = null
    }

    /**
     * After three minutes the listener is removed and re-added, and Firebase then calls it again
     * with the current auth state, which unsubscribes and resubscribes.
     */
    private fun resubscribeFirebaseAuthListener() {
        mHandler.postDelayed({
            val firebaseAuth = FirebaseAuth.getInstance()
            firebaseAuth.removeAuthStateListener(firebaseAuthListener)
            firebaseAuth.addAuthStateListener(firebaseAuthListener)
        }, innerUpdateTimeInMillis)
    }

    private inner class PresenceTimeoutChecker : Runnable {
        override fun run() {
            if (mLastPresenceTimestamp != null) {
                // The checker reuses the stored timestamp until new data arrives, so presence
                // lapses on its own. A value 90,000 ms old gives 90 seconds and counts as present
                // if below PRESENCE_MAX_DURATION_IN_SECONDS. A value 2,000 ms in the future gives
                // -2, which falls outside the range and counts as expired.
                val diff = ServerTimeProvider.now() - mLastPresenceTimestamp!!
                val seconds = TimeUnit.MILLISECONDS.toSeconds(diff)
                if (seconds == 0L) {
                    mHandler.postDelayed(this, innerUpdateTimeInMillis)
                    presence.postValue(mPresent)
                } else if (seconds in 0 until UserPresence.PRESENCE_MAX_DURATION_IN_SECONDS) {
                    Timber.d("Presence: seconds=%d", seconds)
                    mHandler.postDelayed(this, innerUpdateTimeInMillis)
                    presence.postValue(mPresent)
                } else {
                    Timber.d("Presence: expired (%d)", seconds)
                    presence.postValue(mNotPresent)
                    resubscribeFirebaseAuthListener()
                }
            } else {
                Timber.d("Presence: no")
                presence.postValue(mNotPresent)
                resubscribeFirebaseAuthListener()
            }
        }
    }

    /**
     * Three minutes (180,000 ms) serves as both the re-check interval and the retry delay.
     */
    private val innerUpdateTimeInMillis: Long
        get() = TimeUnit.MINUTES.toMillis(3)
}

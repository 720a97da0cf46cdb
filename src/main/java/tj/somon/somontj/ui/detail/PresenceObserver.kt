/*
 * Watches a user's presence through a lifecycle Observer and shows or hides an indicator view,
 * logging each update and flagging a null value with the author id.
 */
package tj.somon.somontj.ui.detail

import android.view.View

import androidx.lifecycle.Observer

import timber.log.Timber

import tj.somon.somontj.presence.UserPresence

class PresenceObserver(
        private val authorId: Int,
        private val ivPresence: View
) : Observer<UserPresence?> {

    override fun onChanged(presence: UserPresence?) {
        if (presence != null) {
            Timber.v("Presence:  AdActivity got presence=%s", presence)
        } else {
            Timber.wtf("Got null presence for user %s", authorId)
        }

        // A null presence and a false flag both hide the view; only presence == true shows it.
        ivPresence.visibility = if (presence?.presence == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

/*
 * Writes the signed-in user's last-activity time to the Realtime Database under
 * lastActivity/<userId>, and also serves as a value type pairing a user id with a presence flag.
 * The no-argument update reads the profile id from app settings and delegates to update(int),
 * which skips the write with a warning when there is no Firebase user or the user is anonymous.
 * The ten-minute window constant is read by the view model to decide whether a stored timestamp
 * still counts as present.
 */
package tj.somon.somontj.presence;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

import tj.somon.somontj.utils.AppSettings;

public class UserPresence {

    /**
     * 10 * 60 = 600 seconds; a last-activity timestamp at least this old counts as not present.
     */
    public static final long PRESENCE_MAX_DURATION_IN_SECONDS = 10 * 60;

    public int userId;
    public boolean presence;

    /**
     * Updates current user presence.
     * @param userId Id of current user
     */
    public static void update(int userId) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // Only a signed-in, non-anonymous Firebase user may write activity, so nothing is sent
        // otherwise.
        if (firebaseUser == null || firebaseUser.isAnonymous()) {
            Timber.w("Unable to update user presence: user is %s", firebaseUser == null ? "null" : "anonymous");
            return;
        }

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("lastActivity");
        Map<String, Object> update = new HashMap<>();
        // ServerValue.TIMESTAMP is replaced by the database server with its own epoch
        // milliseconds, so the stored time does not depend on the device clock.
        update.put(String.valueOf(userId), ServerValue.TIMESTAMP);
        // updateChildren changes only this user's key, leaving other users' entries under
        // lastActivity untouched; the callback only logs the outcome.
        ref.updateChildren(update, (databaseError, databaseReference) -> {
            if (databaseError != null) {
                Timber.e(databaseError.getMessage());
            } else {
                Timber.v("Presence: user %d updated", userId);
            }
        });
    }

    /**
     * Updates current user presence.
     */
    public static void update() {
        UserPresence.update(AppSettings.getProfileId());
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, e.g. userId 5 and present gives 31 * 5 + 1 = 156.
        return 31 * userId + (presence ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserPresence other = (UserPresence)obj;
        if (userId != other.userId) {
            return false;
        }
        if (presence != other.presence) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserPresence{");
        sb.append("userId=");
        sb.append(userId);
        sb.append(", presence=");
        sb.append(presence);
        sb.append('}');
        return sb.toString();
    }
}

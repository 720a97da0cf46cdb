package tj.somon.somontj.model

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.auth.FirebaseAuth
import tj.somon.somontj.utils.AppSettings

/** The user's session as a whole. */
object AppState {
    /**
     * Ends the session: drops the stored login (profile id, token, phone, chat token), signs out of
     * the chat's Firebase account and removes the notifications shown for this user.
     */
    @JvmStatic
    fun logout(context: Context) {
        AppSettings.clearLoginPreferences()
        FirebaseAuth.getInstance().signOut()
        NotificationManagerCompat.from(context).cancelAll()
    }
}

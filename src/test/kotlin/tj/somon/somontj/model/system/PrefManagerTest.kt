package tj.somon.somontj.model.system

import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Signing out clears the user's own settings, but not what the device keeps for the next sign-in. */
@RunWith(RobolectricTestRunner::class)
class PrefManagerTest {
    @Test
    fun clearUserKeysKeepsTheLoginPhone() {
        val prefs = PrefManager(ApplicationProvider.getApplicationContext(), Gson())
        prefs.saveLogInPhone("+992900000001")
        prefs.setEmongoliaCheck(1234L)

        prefs.clearUserKeys()

        assertEquals(0L, prefs.lastEmongoliaCheck())
        assertEquals("+992900000001", prefs.getLogInPhone())
    }
}

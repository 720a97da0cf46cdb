package tj.somon.somontj.ui

import android.app.Activity
import android.app.LocaleManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stub.server.StubServer
import tj.somon.somontj.AppActivity
import tj.somon.somontj.R
import tj.somon.somontj.StartApp
import tj.somon.somontj.model.AppCustomization
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.ui.listing.modalviews.ChangeThemeBottomSheetFragment
import tj.somon.somontj.ui.login.LogInActivity
import tj.somon.somontj.ui.main.MainFlowFragment
import tj.somon.somontj.utils.AppSettings
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** The account's jobs as a user runs them: sign-in by phone, settings (theme, language), the e-Mongolia offer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** A wrong number shows the backend's message; the SMS step shows its links; "sign in by call" goes to the call step, whose code signs in. */
    @Test
    fun signInShowsTheBackendsMessageAndSwitchesFromSmsToCall() {
        StartApp.startHost(server)
        ActivityScenario.launch<LogInActivity>(LogInActivity.getStartIntent(app)).use { s ->
            s.waitFor<EditText>(R.id.phoneInput).setText("012345678")
            s.onActivity { it.findViewById<View>(R.id.sTermAgree).performClick() }
            StartApp.settle(2)
            s.click(R.id.next)
            s.onActivity { assertTrue(screen(it), screen(it).contains("#error \"Enter a valid phone number.\"")) }
            s.onActivity { it.findViewById<EditText>(R.id.phoneInput).setText("900000001") }
            StartApp.settle(2)
            s.click(R.id.next)
            s.waitFor<View>(R.id.tvSendAgain)
            s.onActivity { a ->
                val text = screen(a)
                listOf("#tvTopHint \"Confirm your number\"", "#tvSendAgain \"Send again\"", "#tvSignByCall \"Sign in by call\"")
                    .forEach { assertTrue(text, text.contains(it)) }
            }
            s.click(R.id.tvSignByCall)
            val code = s.waitFor<EditText>(R.id.codeInput)
            s.onActivity { a ->
                val text = screen(a)
                listOf("#tvCallAgain \"Call again\"", "#tvSignSmsCode \"Sign in with an SMS code\"").forEach { assertTrue(text, text.contains(it)) }
            }
            code.setText(server.expectedCode("+992900000001"))
            StartApp.settle(2)
            s.click(R.id.next)
            repeat(3) { StartApp.settle() }
            assertEquals("+992900000001", AppSettings.getLoginPhone())
            assertTrue(AppSettings.isLogged())
        }
    }

    /** Settings name their rows; dark theme takes effect and the choice shows; a chosen language becomes the locale and the row names it. */
    @Test
    fun settingsChangeTheThemeAndTheLanguage() {
        signIn("+992900000001")
        menu().use { s ->
            s.click(R.id.btnSettings)
            s.waitFor<View>(R.id.textDeleteAccount)
            s.onActivity { a ->
                val text = screen(a)
                listOf("#textSelectLanguages \"Language\"", "#textPushNotification \"Push notifications\"", "#textEmailNotification \"Email notifications\"",
                    "#textChatNotification \"Chat notifications\"", "#textDeleteAccount \"Delete account\"").forEach { assertTrue(text, text.contains(it)) }
            }
            s.click(R.id.textSelectTheme)
            s.onActivity { a -> sheet<ChangeThemeBottomSheetFragment>(a).findViewById<View>(R.id.radioDark).performClick() }
            repeat(2) { StartApp.settle() }
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            s.onActivity { a ->
                assertEquals(Configuration.UI_MODE_NIGHT_YES, a.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
                assertTrue(screen(a), screen(a).contains("#textSelectThemeValue \"Dark\""))
            }

            s.click(R.id.textSelectLanguages)
            val list = s.waitFor<RecyclerView>(R.id.recyclerLanguages)
            s.onActivity { a ->
                StartApp.frame(a)
                (0 until list.childCount).map { list.getChildAt(it) }
                    .first { it.findViewById<TextView>(R.id.textLanguage).text == "\u0422\u043e\u04b7\u0438\u043a\u04e3" }.performClick()
            }
            s.click(R.id.btnSave)
            repeat(2) { StartApp.settle() }
            // What the system does when an app sets its own locales (Android 13 and later): the app's
            // configuration takes them and the activity is created again.
            val locales = app.getSystemService(LocaleManager::class.java).applicationLocales
            assertEquals("tg", locales.toLanguageTags())
            RuntimeEnvironment.setQualifiers("+" + locales.toLanguageTags())
            s.recreate()
            s.waitFor<View>(R.id.textSelectLanguagesValue)
            s.onActivity { a ->
                assertEquals("tg", a.resources.configuration.locales[0].language)
                assertTrue(screen(a), screen(a).contains("#textSelectLanguagesValue \"\u0422\u043e\u04b7\u0438\u043a\u04e3\""))
            }
        }
    }

    /** The theme sheet, open while the screen is created again (as on a rotation), comes back and still applies the choice. */
    @Test
    fun themeSheetComesBackAfterRecreationAndAppliesTheChoice() {
        signIn("+992900000001")
        menu().use { s ->
            s.click(R.id.btnSettings)
            s.click(R.id.textSelectTheme)
            s.recreate()
            StartApp.settle()
            s.onActivity { a -> sheet<ChangeThemeBottomSheetFragment>(a).findViewById<View>(R.id.radioLight).performClick() }
            repeat(2) { StartApp.settle() }
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        }
    }

    /** The first launch's language dialog, open while the screen is created again (as on a rotation), comes back with its languages. */
    @Test
    fun languageDialogComesBackAfterRecreation() {
        StartApp.startHost(server)
        ActivityScenario.launch(AppActivity::class.java).use { s ->
            StartApp.settle()
            ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS)
            s.recreate()
            StartApp.settle()
            ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOf { it.findViewById<RecyclerView>(R.id.recyclerLanguages) }.getChildAt(1).performClick()
            StartApp.settle()
            assertEquals("en", PrefManager(app, Gson()).language)
        }
    }

    /** A signed-in user who hasn't verified the account is offered e-Mongolia; the link opens the backend's page, which verifies the account. */
    @Test
    fun unverifiedUserIsOfferedEmongoliaAndItsLinkVerifies() {
        signIn("+992900000002")
        ActivityScenario.launch(AppActivity::class.java).use { s ->
            StartApp.settle()
            // The app checks five seconds after the start.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
            repeat(2) { StartApp.settle() }
            s.onActivity { a ->
                val sheet = a.supportFragmentManager.findFragmentByTag("emongolia_auth") as DialogFragment
                val root = sheet.dialog!!.window!!.decorView
                StartApp.frame(a)
                val text = StartApp.dump(root)
                assertTrue(text, text.contains("compose \"Link account\""))
                assertTrue(clickCompose(root, "Link account"))
            }
            StartApp.settle()
            val page = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, page.action)
            // The browser opens the backend's e-Mongolia page: the visit verifies the account.
            assertTrue(call(page.dataString!!, null).contains("the account of Malika is verified"))
            assertTrue(call(server.baseUrl() + "items/user_settings", null, AppSettings.getToken()).contains("\"is_emongolia_authorized\":true"))
        }
    }

    /** A debuggable app's first launch shows the debug screen; the stand-in's server with its port goes on to the main flow's home tab. */
    @Test
    fun debugScreenChoiceGoesOnToHome() {
        StartApp.startHost(server)
        // What -Dandroid.debuggable=true gives the start (a debuggable build).
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        ActivityScenario.launch(AppActivity::class.java).use { s ->
            s.waitFor<Spinner>(R.id.spApiUrl)
            s.onActivity { a ->
                val urls = a.findViewById<Spinner>(R.id.spApiUrl)
                urls.setSelection((0 until urls.count).first { urls.getItemAtPosition(it) == "http://127.0.0.1:8080" })
            }
            StartApp.settle(2)
            s.onActivity { it.findViewById<EditText>(R.id.etPort).setText(server.baseUrl().substringAfterLast(':').trimEnd('/')) }
            s.click(R.id.btnOk)
            // The main flow opens on its home tab.
            s.waitFor<View>(R.id.bottomBar)
            s.onActivity { a -> assertEquals(MainFlowFragment.TAB_HOME, a.findViewById<AHBottomNavigation>(R.id.bottomBar).currentItem) }
        }
        // The chosen API version stays with the app's process; the next test starts from the default.
        AppCustomization.setApiVersion(null)
    }

    // ---- helpers: what the user does, and reading the screen ----

    private fun signIn(phone: String) {
        StartApp.startHost(server)
        call(server.baseUrl() + "items/phone_verify?phone=" + phone.replace("+", "%2B"), null)
        val answer = call(server.baseUrl() + "items/phone_verify", """{"phone":"$phone","code":"${server.expectedCode(phone)}"}""")
        AppSettings.setToken(Regex("\"token\":\"(\\w+)\"").find(answer)!!.groupValues[1])
        AppSettings.setLoginPhone(phone)
    }

    /** The app from its launcher, on the menu tab. */
    private fun menu(): ActivityScenario<AppActivity> {
        val s = ActivityScenario.launch(AppActivity::class.java)
        StartApp.settle()
        // The first launch asks for the app's language: the user picks English.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS)
        ShadowDialog.getShownDialogs().firstNotNullOf { it.findViewById<RecyclerView>(R.id.recyclerLanguages) }.getChildAt(1).performClick()
        StartApp.settle()
        s.onActivity { it.findViewById<AHBottomNavigation>(R.id.bottomBar).setCurrentItem(MainFlowFragment.TAB_MENU) }
        StartApp.settle()
        return s
    }

    private fun call(url: String, json: String?, token: String? = null): String = (URL(url).openConnection() as HttpURLConnection).run {
        if (token != null) setRequestProperty("Authorization", "Token $token")
        if (json != null) { requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { it.write(json.toByteArray()) } }
        inputStream.use { it.readBytes().decodeToString() }
    }

    private fun screen(a: Activity): String { StartApp.frame(a); return StartApp.dump(a.window.decorView) }

    /** The content of the open sheet of type [T]. */
    private inline fun <reified T : DialogFragment> sheet(a: FragmentActivity): View =
        a.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments + it.childFragmentManager.fragments.flatMap { c -> c.childFragmentManager.fragments } }
            .filterIsInstance<T>().last().dialog!!.window!!.decorView

    /** Finds the Compose node showing [text] and invokes the click of the nearest node (itself or a parent) that has one. */
    private fun clickCompose(v: View, text: String): Boolean {
        if (v is ViewRootForTest) {
            fun find(n: SemanticsNode): SemanticsNode? =
                if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) n
                else n.children.firstNotNullOfOrNull { find(it) }
            var node = find(v.semanticsOwner.unmergedRootSemanticsNode)
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node?.let { return it.config[SemanticsActions.OnClick].action!!.invoke() }
        }
        return v is ViewGroup && (0 until v.childCount).any { clickCompose(v.getChildAt(it), text) }
    }

    /** A tap, a moment after the last one (the app's buttons ignore taps within two seconds of each other). */
    private fun <A : Activity> ActivityScenario<A>.click(id: Int) {
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS)
        onActivity { it.findViewById<View>(id)!!.performClick() }
        StartApp.settle()
    }

    /** The view once the app's background work has brought it on screen. */
    private fun <T : View> ActivityScenario<out Activity>.waitFor(id: Int): T {
        var v: T? = null
        repeat(5) { if (v?.isShown != true) { StartApp.settle(); onActivity { v = it.findViewById(id) } } }
        var text = ""
        if (v?.isShown != true) onActivity { text = screen(it) }
        return v?.takeIf { it.isShown } ?: throw AssertionError("no view ${id.toString(16)}\n$text")
    }
}

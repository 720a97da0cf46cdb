package tj.somon.somontj.res

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.facebook.drawee.backends.pipeline.Fresco
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import tj.somon.somontj.R

/**
 * Every layout of the app inflates with the app theme: its styles, attributes, drawables and widgets resolve. A layout
 * may fail only on a view class that isn't in the build (yet) or that has no inflation constructor (the given
 * `ListingAdView`).
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    @Test
    fun everyLayoutInflatesWithTheAppTheme() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        Fresco.initialize(context)   // as the app does at start, for the SimpleDraweeViews
        val inflater = LayoutInflater.from(context)
        val own = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.toSet()
        val failures = R.layout::class.java.fields.filter { it.name in own && !hostsFragments(it.name) }.mapNotNull { field ->
            val parent = FrameLayout(context)
            val failure = runCatching { inflater.inflate(field.getInt(null), parent, false) }
                .recoverCatching { e -> if ("<merge />" in e.message.orEmpty()) inflater.inflate(field.getInt(null), parent, true) else throw e }
                .exceptionOrNull() ?: return@mapNotNull null
            var cause: Throwable? = failure
            while (cause != null && !(cause is ClassNotFoundException || cause is NoClassDefFoundError || cause is NoSuchMethodException)) cause = cause.cause
            if (cause != null) null else "${field.name}: ${failure.cause ?: failure}"
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    /** Fragments in a layout need the activity that hosts them; their screens' tests inflate those. */
    private fun hostsFragments(name: String) = File("src/main/res/layout/$name.xml").readText()
        .let { "<fragment" in it || "FragmentContainerView" in it }
}

/*
 * Two tests. One hosts a SelectAnswersFragment in a bare FragmentActivity and checks the parameter
 * string that one checked box produces. The other takes a VigoDelegate through start, pause and
 * stop, and then checks that a later transport measurement is not recorded.
 */
package vigo.sdk

import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The QoE SDK's survey answers and playback watch, driven as the player and the survey screen do. */
@RunWith(RobolectricTestRunner::class)
class VigoTest {
    @Test
    fun selectAnswersReportTheCheckedVariantsOwnPosition() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val variants = arrayOf(Variant("A", false), Variant("B", false), Variant("C", false))
        val fragment = SelectAnswersFragment.newInstance(variants, false, false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        (fragment.requireView().findViewById<LinearLayout>(R.id.checkItems).getChildAt(0) as CheckBox).isChecked = true

        // Worked case: checking child 0, variant "A", yields answers=1, so the position counts
        // from one, and answer_text carries the variant's text.
        assertEquals("&answers=1&answer_text=A", fragment.response.toParamString())
    }

    @Test
    fun stopAfterPauseEndsTheWatch() {
        // The delegate and the later assertion both go through config.vigo, so it is set first.
        config.vigo = Vigo(ApplicationProvider.getApplicationContext(), false)
        val delegate = VigoDelegate(VigoSession("svc"))
        delegate.initialize(null, "content", 0, 0, true)
        delegate.onPlaybackStart()

        delegate.onPausePlayback(1000, 500)
        delegate.onPlaybackStop(1000, 500)

        // This measurement comes after stop, so an empty list shows that the watch has ended.
        config.vigo.addPbTransportMeasurement(0, 40, "host")
        assertTrue(config.vigo.measurements.isEmpty())
    }
}

package com.syverix

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParser
import com.syverix.NewBuildingsTest.Companion.find
import com.syverix.NewBuildingsTest.Companion.poll
import com.syverix.NewBuildingsTest.Companion.tap
import com.syverix.presentation.simulardeals.SimilarDealsDetailBottomSheetFragment
import com.syverix.presentation.simulardeals.SimilarDealsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer
import tj.somon.somontj.R
import tj.somon.somontj.StartApp
import tj.somon.somontj.ui.detail.AdActivity
import java.io.File
import java.net.URL

/** A real-estate ad flagged for AskWire: its detail opens the price statistics of its category and city, and its similar deals. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class RealEstateStatisticsTest {
    @Test
    fun flaggedAdOpensItsStatisticsAndSimilarDeals() {
        val server = StubServer.start(0)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val data = JsonParser.parseReader(File("stubs/server/data.json").reader()).asJsonObject
        val ads = data["ads"].asJsonArray.map { it.asJsonObject }
        // An ad counts as flagged when it has a "flags" key at all, whatever its value; first()
        // throws when the data has no such ad, so the test fails before the app starts.
        val flagged = ads.first { it.has("flags") }
        val unflagged = ads.first { !it.has("flags") }
        val peer = ads.first { it != flagged && it["rubric"] == flagged["rubric"] && it["city"] == flagged["city"] }
        // The list includes the flagged ad itself, so the statistics sheet must also show the ad's
        // own title.
        val peers = ads.filter { it["rubric"] == flagged["rubric"] && it["city"] == flagged["city"] }.map { it["title"].asString }
        // Each category entry holds its nested entries at index 4; the one whose element 0 equals
        // the rubric gives the heading's name at index 1.
        val category = data["categories"].asJsonArray.flatMap { it.asJsonArray[4].asJsonArray }.first { it.asJsonArray[0] == flagged["rubric"] }
        val city = data["cities"].asJsonArray.first { it.asJsonArray[0] == flagged["city"] }
        try {
            StartApp.startHost(server)
            // An ad without the flags offers neither.
            ActivityScenario.launch<Activity>(AdActivity.getStartIntent(app, unflagged["id"].asInt)).use { scenario ->
                StartApp.settle()
                scenario.onActivity { a ->
                    assertFalse(a.findViewById<View>(R.id.btnStatistics).isShown || a.findViewById<View>(R.id.btnSimilarDeals).isShown)
                }
            }
            ActivityScenario.launch<Activity>(AdActivity.getStartIntent(app, flagged["id"].asInt)).use { scenario ->
                StartApp.settle()
                scenario.onActivity { a ->
                    // The statistics sheet: its market blocks, the chart by rooms, and the category's latest ads in the city.
                    poll({ a.findViewById<View>(R.id.btnStatistics).isShown }) { it }
                    tap(a.findViewById(R.id.btnStatistics))
                    // A category named X in a city named Y gives the block "X in Y", followed by
                    // one block per peer title.
                    val blocks = listOf("${category.asJsonArray[1].asString} in ${city.asJsonArray[1].asString}") + peers
                    // dump quotes a TextView's or Compose node's whole text, so matching the
                    // quoted block needs an exact text, not a substring; poll returns its last
                    // read even when unmatched, so the next line names what is missing.
                    val shown = poll({ ShadowDialog.getLatestDialog()?.window?.decorView?.let { StartApp.dump(it) }.orEmpty() }) { s -> blocks.all { "\"$it\"" in s } }
                    blocks.forEach { assertTrue("$it in $shown", "\"$it\"" in shown) }
                    val sheet = ShadowDialog.getLatestDialog().window!!.decorView
                    // Fails with the dump as message when the sheet has no HorizontalBarChart or
                    // its chart has no data.
                    assertNotNull(shown, (find(sheet) { it is HorizontalBarChart } as HorizontalBarChart?)?.data)
                    // Dismissed so that only the deals sheet is open when the latest dialog is
                    // read next.
                    ShadowDialog.getLatestDialog().dismiss()
                    StartApp.settle(2)
                    // The similar deals sheet with its map.
                    tap(a.findViewById(R.id.btnSimilarDeals))
                    val deals = ShadowDialog.getLatestDialog().window!!.decorView
                    // A missing map view yields null, which fails just as a hidden one does.
                    assertEquals(StartApp.dump(deals), true, deals.findViewById<View>(R.id.map)?.isShown)
                    // A tap on the marker of a deal (another ad of the category in the city, where the backend places it) opens its details.
                    val similar = (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SimilarDealsFragment>().single()
                    val map = similar.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
                    val place = JsonParser.parseString(URL(server.baseUrl() + "api/v1.4/items/${peer["id"]}/").readText()).asJsonObject["coordinates"].asJsonObject
                    val deal = poll({
                        // Each poll read waits for the map, projects the peer's position to screen
                        // pixels and sends a down and up pair 2 px above that point to the
                        // fragment's first child.
                        map.getMapAsync { m ->
                            val point = m.projection.toScreenLocation(LatLng(place["latitude"].asDouble, place["longitude"].asDouble))
                            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                                (map.requireView() as ViewGroup).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, it, point.x.toFloat(), point.y - 2f, 0))
                            }
                        }
                        // After the settle the read is null until a detail sheet tagged with its
                        // class's simple name has a view, so poll retries the tap up to 10 times.
                        StartApp.settle(2)
                        (similar.childFragmentManager.findFragmentByTag(SimilarDealsDetailBottomSheetFragment::class.java.simpleName) as DialogFragment?)?.view?.let { StartApp.dump(it) }
                    }) { it != null }
                    // A null result means no detail sheet opened after every retry.
                    assertTrue("$deal", deal != null && "\"${peer["title"].asString}\"" in deal)
                }
            }
        } finally {
            server.stop()
        }
    }
}

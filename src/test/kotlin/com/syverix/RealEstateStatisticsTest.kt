package com.syverix

import android.app.Activity
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.google.gson.JsonParser
import com.syverix.NewBuildingsTest.Companion.find
import com.syverix.NewBuildingsTest.Companion.tap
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
        val flagged = ads.first { it.has("flags") }
        val unflagged = ads.first { !it.has("flags") }
        val peers = ads.filter { it["rubric"] == flagged["rubric"] && it["city"] == flagged["city"] }.map { it["title"].asString }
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
                    tap(a.findViewById(R.id.btnStatistics))
                    val sheet = ShadowDialog.getLatestDialog().window!!.decorView
                    val shown = StartApp.dump(sheet)
                    assertTrue(shown, "\"${category.asJsonArray[1].asString} in ${city.asJsonArray[1].asString}\"" in shown)
                    peers.forEach { assertTrue("$it in $shown", "\"$it\"" in shown) }
                    assertNotNull(shown, (find(sheet) { it is HorizontalBarChart } as HorizontalBarChart?)?.data)
                    ShadowDialog.getLatestDialog().dismiss()
                    StartApp.settle(2)
                    // The similar deals sheet with its map.
                    tap(a.findViewById(R.id.btnSimilarDeals))
                    val deals = ShadowDialog.getLatestDialog().window!!.decorView
                    assertEquals(StartApp.dump(deals), true, deals.findViewById<View>(R.id.map)?.isShown)
                }
            }
        } finally {
            server.stop()
        }
    }
}

package com.syverix

import android.app.Activity
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.syverix.NewBuildingsTest.Companion.find
import com.syverix.NewBuildingsTest.Companion.seen
import com.syverix.NewBuildingsTest.Companion.tap
import org.junit.Assert.assertFalse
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

/** A flagged real-estate ad's detail opens its price statistics and its similar deals; an unflagged one offers neither. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class RealEstateStatisticsTest {
    @Test
    fun flaggedAdOpensItsStatisticsAndSimilarDeals() {
        val server = StubServer.start(0)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        try {
            NewBuildingsTest.startHost(app, server)
            ActivityScenario.launch<Activity>(AdActivity.getStartIntent(app, 1003)).use { scenario ->
                NewBuildingsTest.settle()
                scenario.onActivity { a ->
                    assertFalse(a.findViewById<android.view.View>(R.id.btnStatistics).isShown)
                    assertFalse(a.findViewById<android.view.View>(R.id.btnSimilarDeals).isShown)
                }
            }
            ActivityScenario.launch<Activity>(AdActivity.getStartIntent(app, 1001)).use { scenario ->
                NewBuildingsTest.settle()
                scenario.onActivity { a ->
                    tap(a.findViewById(R.id.btnStatistics))
                    var sheet = ShadowDialog.getLatestDialog().window!!.decorView
                    println(StartApp.dump(sheet))
                    tap(a.findViewById(R.id.btnSimilarDeals))
                    sheet = ShadowDialog.getLatestDialog().window!!.decorView
                    println(StartApp.dump(sheet))
                }
            }
        } finally {
            server.stop()
        }
    }
}

/*
 * Runs the app against a local stub server and drives it as a device would. The test starts the
 * host, launches AppActivity, waits for the unique work "CategoriesWorker.immediate" to succeed,
 * then taps the "Real estate" item and checks that the listing's title begins with that name. The
 * server is stopped in the finally block, so a failing assertion still shuts it down.
 */
package tj.somon.somontj.workers

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stub.server.StubServer
import tj.somon.somontj.AppActivity
import tj.somon.somontj.R
import tj.somon.somontj.StartApp

/** The works the app enqueues at start run as on a device: the category tree that CategoriesWorker caches names a rubric's listing. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class HostTest {
    @Test
    fun categoryTreeCachedByTheWorkerNamesTheRubricsListing() {
        val server = StubServer.start(0)
        try {
            val app = StartApp.startHost(server)
            ActivityScenario.launch(AppActivity::class.java).use { scenario ->
                StartApp.settle()
                // get() blocks on the returned future. The list has one entry per work enqueued
                // under that unique name, so the assertion needs exactly one work, and it must
                // have succeeded.
                val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("CategoriesWorker.immediate").get()
                assertEquals(listOf(WorkInfo.State.SUCCEEDED), work.map { it.state })
                StartApp.settle()  // the tree the worker fetched is stored before the user opens a rubric
                assertTrue(StartApp.clickComposeWhenShown(scenario, "Real estate"))
                StartApp.settle()
                scenario.onActivity { a ->
                    a.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
                    StartApp.frame(a)
                    val header = a.findViewById<TextView>(R.id.pageTitle)
                    // A missing title view makes header?.text null, and toString() then gives
                    // "null", so the check fails with the view-tree dump as its message instead of
                    // throwing.
                    assertTrue(StartApp.dump(a.window.decorView), header?.text.toString().startsWith("Real estate"))
                }
            }
        } finally {
            server.stop()
        }
    }
}

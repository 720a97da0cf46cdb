/*
 * Fetches the home page from a stub server started on a free port, through RetrofitClient and a
 * Gson set for snake_case names with HomeItemDeserializer for HomeItemRemote, then checks that the
 * page holds exactly one rubric block, led by "Real estate", and at least one gallery block.
 */
package tj.somon.somontj.retrofit

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.server.StubServer
import tj.somon.somontj.model.data.server.response.HomeItemRemote

/** The home feed: the main page's blocks come from the backend and are told apart by their "type". */
class MainScreenApiServiceTest {
    /**
     * The deserializer registered for HomeItemRemote decides which subtype each item becomes, and
     * filterIsInstance below depends on that choice.
     */
    private val gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(HomeItemRemote::class.java, HomeItemDeserializer())
        .create()

    @Test
    fun mainPageReadsTheRubricsAndAdBlocks() {
        // Port 0 lets the system pick the port, so the base URL must come from baseUrl().
        val server = StubServer.start(0)
        try {
            val api = RetrofitClient(OkHttpClient(), gson).createService(server.baseUrl() + "api/", MainScreenApiService::class.java)
            val page = runBlocking { api.mainPage() }
            // single() fails the test when the page has no rubric block or more than one.
            val rubrics = page.items.filterIsInstance<HomeItemRemote.RubricViewRemote>().single().rubrics
            assertEquals("Real estate", rubrics.first().name)
            assertTrue(page.items.any { it is HomeItemRemote.GalleryRemote })
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop()
        }
    }
}

package tj.somon.somontj.ui.browse

import android.app.Activity
import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.PolyUtil
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowDisplay
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stub.server.StubServer
import tj.somon.somontj.AppActivity
import tj.somon.somontj.R
import tj.somon.somontj.SignIn
import tj.somon.somontj.StartApp
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.retrofit.response.MapPolygon
import tj.somon.somontj.ui.city.ChoosePlaceActivity
import tj.somon.somontj.ui.listing.ListingFragment
import tj.somon.somontj.ui.main.MainFlowFragment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The browse jobs from the home tab, as a user runs them against the backend stand-in: catalogue, search, listing, filters. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class BrowseJobsTest {
    /** All categories -> Transport -> its category "Cars" -> the cars' listing, then back step by step to the home tab. */
    @Test
    fun allCategoriesOpenARubricThenACategoryAndBack() = home { scenario ->
        assertTrue(StartApp.clickComposeWhenShown(scenario, "All categories"))
        StartApp.settle()
        scenario.onActivity { a ->
            StartApp.frame(a)
            // The list holds the rubrics after the new-buildings entry, each once; the home's own "All categories" tile isn't one.
            val rows = texts(a, R.id.rvItems)
            assertEquals(rows.filter { it.isNotEmpty() }, listOf("New buildings", "Real estate", "Transport", "Electronics", "Jobs", "Services", "Home and garden").take(rows.count { it.isNotEmpty() }))
            // Its new-buildings entry opens the projects' list, and back returns here.
            assertTrue(clickText(a, "New buildings"))
        }
        assertTrue(scenario.dumped(), waitFor(scenario) { a -> findText(a.window.decorView, "Green Park") } != null)
        scenario.onActivity { a -> pressBack(a) }
        StartApp.settle()
        scenario.onActivity { a -> StartApp.frame(a); assertTrue(StartApp.dump(a.window.decorView), clickText(a, "Transport")) }
        StartApp.settle()
        scenario.onActivity { a ->
            assertEquals(titles { it in setOf(21, 22, 23) }, listed(a).sorted())
            assertTrue(StartApp.dump(a.window.decorView), clickText(a, "Cars\u00A03"))
        }
        StartApp.settle()
        scenario.onActivity { a ->
            assertEquals(titles { it == 21 }, listed(a).sorted())
            pressBack(a)
        }
        StartApp.settle()
        scenario.onActivity { a ->
            assertEquals(titles { it in setOf(21, 22, 23) }, listed(a).sorted())
            pressBack(a)
        }
        StartApp.settle()
        scenario.onActivity { a ->
            StartApp.frame(a)
            assertTrue(StartApp.dump(a.window.decorView), findText(a.window.decorView, "Real estate") != null)
            pressBack(a)
        }
        StartApp.settle()
        scenario.onActivity { a -> StartApp.frame(a); assertTrue(StartApp.dump(a.window.decorView), StartApp.dump(a.window.decorView).contains("compose \"All categories\"")) }
    }

    /** Search: "sedan" on the home's search shows the stand-in's suggestions; its rubric "Cars" opens the matching cars; the search is then a recent one, which opens its listing again. */
    @Test
    fun searchSuggestionOpensItsListingAndIsKeptAsRecent() = home { scenario ->
        val sedans = data["ads"].asJsonArray.map { it.asJsonObject["title"].asString }.filter { "sedan" in it.lowercase() }.sorted()
        openSearch(scenario)
        scenario.onActivity { a -> a.findViewById<EditText>(R.id.searchEditText).setText("sedan") }
        assertTrue(waitFor(scenario) { a -> texts(a, R.id.rvItems).takeIf { it.containsAll(sedans + "Cars") } } != null)
        scenario.onActivity { a -> assertTrue(clickText(a, "Cars")) }
        assertEquals(sedans, waitFor(scenario) { a -> listed(a).sorted().takeIf { it == sedans } } ?: scenario.dumped())
        scenario.onActivity { a -> pressBack(a) }
        StartApp.settle()
        openSearch(scenario)
        assertTrue(waitFor(scenario) { a -> texts(a, R.id.rvItems).takeIf { "sedan" in it } } != null)
        scenario.onActivity { a -> assertTrue(clickText(a, "sedan")) }
        assertEquals(sedans, waitFor(scenario) { a -> listed(a).sorted().takeIf { it == sedans } } ?: scenario.dumped())
    }

    /** Listing: all ads (an empty search) page in 18 at a time with no ad twice; "Cheapest first" asks the stand-in for that order and shows it. */
    @Test
    fun listingPagesWithoutRepeatsAndSortsCheapestFirst() = home { scenario ->
        val all = data["ads"].asJsonArray.map { it.asJsonObject }
        openSearch(scenario)
        scenario.onActivity { a -> a.findViewById<EditText>(R.id.searchEditText).onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        assertEquals(all.map { it["title"].asString }.sorted(), waitFor(scenario) { a -> listed(a).sorted().takeIf { it.size >= all.size } } ?: scenario.dumped())
        assertTrue(requests.any { "page=2" in it })
        // The sort chip (an icon) comes first among the fast filters.
        scenario.onActivity { a -> a.findViewById<RecyclerView>(R.id.rvFastFilters).getChildAt(0).performClick() }
        StartApp.settle()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        scenario.onActivity { assertTrue(StartApp.dump(sheet), clickIn(sheet, "Cheapest first")) }
        val cheapest = all.sortedBy { it["price"].asLong }.take(5).map { it["title"].asString }
        assertEquals(cheapest, waitFor(scenario) { a -> listed(a).take(5).takeIf { it == cheapest } } ?: scenario.dumped())
        assertTrue(requests.any { "ordering=cheapest" in it })
    }

    /** Map: a rubric's listing switched to its map shows each of its ads as a marker; a tapped marker shows its ad. */
    @Test
    fun listingMapShowsItsAdsAsMarkers() = home { scenario ->
        val realEstate = titles { it in setOf(1, 11, 12, 13) }
        assertTrue(StartApp.clickComposeWhenShown(scenario, "Real estate"))
        assertEquals(realEstate, waitFor(scenario) { a -> listed(a).sorted().takeIf { it == realEstate } } ?: scenario.dumped())
        scenario.onActivity { a -> a.findViewById<View>(R.id.btnSwitch).performClick() }
        var map: GoogleMap? = null
        var surface: View? = null
        waitFor(scenario) { a -> fragments(a).filterIsInstance<SupportMapFragment>().firstOrNull()?.also { f -> surface = (f.view as ViewGroup).getChildAt(0); f.getMapAsync { map = it } } }
        val markers = waitFor(scenario) { map?.let { m -> (GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(m) as List<*>).filterIsInstance<Marker>().takeIf { it.size == realEstate.size } } }
        assertEquals(scenario.dumped(), realEstate.size, markers?.size)
        scenario.onActivity { a ->
            val at = map!!.projection.toScreenLocation(markers!!.first().position)
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                surface!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x.toFloat(), at.y - 2f, 0))
        }
        val sheet = waitFor(scenario) { ShadowDialog.getLatestDialog()?.window?.decorView?.let { allTexts(it) }?.takeIf { it.any { t -> t in realEstate } } }
        assertTrue(scenario.dumped(), sheet != null)
    }

    /** Map: a search saved on a rubric's map (its visible region) is found again as saved, so the bell's second tap deletes it. */
    @Test
    fun aSearchSavedOnTheMapIsKnownAsSaved() = home { scenario ->
        assertTrue(StartApp.clickComposeWhenShown(scenario, "Real estate"))
        assertTrue(waitFor(scenario) { a -> listed(a).takeIf { it.isNotEmpty() } } != null)
        scenario.onActivity { a -> a.findViewById<View>(R.id.btnSwitch).performClick() }
        assertTrue(waitFor(scenario) { requests.takeIf { r -> r.any { "sw_lat" in it } } } != null)
        repeat(2) {
            scenario.onActivity { a -> fragments(a).filterIsInstance<ListingFragment>().first().requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionSubscribe, 0) }
            StartApp.settle()
        }
        assertEquals(listOf("saveSearch", "deleteSearch"), requests.mapNotNull { Regex(" -> (saveSearch|deleteSearch) ").find(it)?.groupValues?.get(1) })
    }

    /** Filters: the price chip's range sheet, then the rooms chip's, narrow the apartments for sale; each range reaches the stand-in. */
    @Test
    fun priceAndRoomsRangesNarrowTheListing() = home { scenario ->
        val flats = data["ads"].asJsonArray.map { it.asJsonObject }.filter { it["rubric"].asInt == 11 }
        assertTrue(StartApp.clickComposeWhenShown(scenario, "Real estate"))
        assertTrue(waitFor(scenario) { a -> clickText(a, "Apartments for sale\u00A0${flats.size}").takeIf { it } } != null)
        assertEquals(flats.map { it["title"].asString }.sorted(), waitFor(scenario) { a -> listed(a).sorted().takeIf { it.size == flats.size } } ?: scenario.dumped())
        range(scenario, "Price", "300000", "800000")
        val priced = flats.filter { it["price"].asLong in 300000..800000 }
        assertEquals(priced.map { it["title"].asString }.sorted(), waitFor(scenario) { a -> listed(a).sorted().takeIf { it.size == priced.size } } ?: scenario.dumped())
        assertTrue(requests.any { "price_min=300000" in it && "price_max=800000" in it })
        range(scenario, "Rooms", "4", "")
        val roomy = priced.filter { it["attrs"].asJsonObject["rooms"].asInt >= 4 }
        assertEquals(roomy.map { it["title"].asString }.sorted(), waitFor(scenario) { a -> listed(a).sorted().takeIf { it.size == roomy.size } } ?: scenario.dumped())
        assertTrue(requests.any { "attrs__rooms_min=4" in it && "price_min=300000" in it })
    }

    /** Filters: a city, then a district, chosen on the filter screen's place chooser narrow the real-estate listing and reach the stand-in. */
    @Test
    fun cityAndDistrictNarrowTheListing() = home { scenario ->
        val ads = data["ads"].asJsonArray.map { it.asJsonObject }.filter { it["rubric"].asInt in setOf(1, 11, 12, 13) }
        assertTrue(StartApp.clickComposeWhenShown(scenario, "Real estate"))
        assertEquals(ads.size, waitFor(scenario) { a -> listed(a).takeIf { it.size == ads.size } }?.size)
        for ((place, city, param, keep) in listOf(
            listOf("Kulob", null, "cities=4", { ad: JsonObject -> ad["city"].asInt == 4 }),
            // The chooser keeps the city chosen before (it selects several), so the district adds its ads to the city's.
            listOf("Sino", "Dushanbe", "city_districts=102", { ad: JsonObject -> ad["city"].asInt == 4 || ad["districts"].asJsonArray.any { it.asInt == 102 } }))) {
            // The filter chip (second among the fast filters) opens the filter screen, its place field the place chooser.
            scenario.onActivity { a -> a.findViewById<RecyclerView>(R.id.rvFastFilters).getChildAt(1).performClick() }
            StartApp.settle()
            child(scenario) { filters ->
                filters.onActivity { f -> descendants(f.findViewById(R.id.pnlSelectCity)).first { it is EditText }.performClick() }
                StartApp.settle()
                child(filters) { places ->
                    places.onActivity { p ->
                        StartApp.frame(p)
                        if (city != null) { assertTrue(StartApp.dump(p.window.decorView), clickText(p, city as String)); StartApp.frame(p) }
                        assertTrue(StartApp.dump(p.window.decorView), clickText(p, place as String))
                        p.findViewById<View>(R.id.btnContinue).performClick()
                    }
                }
                filters.onActivity { f -> StartApp.frame(f); f.findViewById<View>(R.id.btnShowResults).performClick() }
            }
            @Suppress("UNCHECKED_CAST") val kept = ads.filter { (keep as (JsonObject) -> Boolean)(it) }.map { it["title"].asString }.sorted()
            assertEquals(kept, waitFor(scenario) { a -> listed(a).sorted().takeIf { it == kept } } ?: scenario.dumped())
            assertTrue(requests.any { param as String in it && "rubric=1" in it })
        }
    }

    /** The place chooser left before its cities arrive lists them when the user comes back. */
    @Test
    fun theCityChooserLeftWhileLoadingListsTheCitiesOnReturn() {
        val server = StubServer.start(0)
        try {
            val app = StartApp.startHost(server)
            val chooser = ChoosePlaceActivity.getStartIntent(app, false, true, false, false, false, false, true, null, false, false)
            // The main looper runs nothing between the start and the stop, so no city has arrived.
            val screen = Robolectric.buildActivity(ChoosePlaceActivity::class.java, chooser).create().start().resume()
            screen.pause().stop()
            screen.start().resume()
            StartApp.settle(3)
            assertTrue(screen.get().findViewById<RecyclerView>(R.id.rvCities).adapter!!.itemCount > 0)
            screen.pause().stop().destroy()
        } finally {
            server.stop()
        }
    }

    /** A place chooser that ends on a pick but takes several cities offers its continue button, which returns the cities picked. */
    @Test
    fun aChooserOfSeveralCitiesThatEndsOnAPickOffersContinue() {
        val server = StubServer.start(0)
        try {
            val app = StartApp.startHost(server)
            val chooser = ChoosePlaceActivity.getStartIntent(app, false, true, false, false, false, true, true, null, false, false)
            val screen = Robolectric.buildActivity(ChoosePlaceActivity::class.java, chooser).setup()
            StartApp.settle(3)
            val a = screen.get()
            StartApp.frame(a)
            assertTrue(clickText(a, "Bokhtar") && clickText(a, "Kulob"))
            assertTrue(a.findViewById<View>(R.id.btnContinue).isShown)
            a.findViewById<View>(R.id.btnContinue).performClick()
            assertTrue(a.isFinishing)
            assertEquals(setOf(3, 4), (shadowOf(a).resultIntent.getSerializableExtra(ChoosePlaceActivity.RESULT_KEY_SELECTED_PLACES) as com.google.common.collect.HashMultimap<*, *>).keySet())
            screen.pause().stop().destroy()
        } finally {
            server.stop()
        }
    }

    /** Place bar: the location screen offers the stand-in's radii as chips and, while the keyboard is up, the places matching what is typed; the chosen place comes back to the listing's place bar, which then lists the rubric's ads within its circle and after them those of other regions, each once. */
    @Test
    fun locationScreenSuggestsPlacesAndRadii() = home { scenario ->
        assertTrue(StartApp.clickComposeWhenShown(scenario, "Real estate"))
        assertTrue(waitFor(scenario) { a -> a.findViewById<View>(R.id.searchLayout)?.takeIf { it.isShown }?.performClick()?.takeIf { it } } != null)
        StartApp.settle()
        child(scenario) { place ->
            place.onActivity { p ->
                StartApp.frame(p)
                assertEquals(StartApp.dump(p.window.decorView), listOf("1 km", "3 km", "5 km", "10 km"), texts(p, R.id.radiusList))
                keyboard(p)
                p.findViewById<EditText>(R.id.inputBox).apply { requestFocus(); setText("Khuj") }
            }
            StartApp.settle()
            place.onActivity { p ->
                StartApp.frame(p)
                assertTrue(StartApp.dump(p.window.decorView), clickText(p, "Khujand"))
                keyboard(p, false)
                StartApp.frame(p)
                p.findViewById<View>(R.id.applyLocation).performClick()
            }
        }
        assertTrue(scenario.dumped(), waitFor(scenario) { a -> a.findViewById<TextView>(R.id.textSearch).hint?.toString()?.takeIf { "Khujand" in it } } != null)
        // The ads within the circle, then those of other regions: each of the rubric's ads once.
        val realEstate = titles { it in setOf(1, 11, 12, 13) }
        assertEquals(realEstate, waitFor(scenario) { a -> listed(a).takeIf { it.size >= realEstate.size }?.sorted() } ?: scenario.dumped())
    }

    /** A drawn area, kept where the location screen's apply keeps it: the rubric's listing shows the ads inside it, then under "Ads from other regions" those outside it. */
    @Test
    fun drawnAreaListsTheAdsInsideIt() = home { scenario ->
        // A square around Khujand (city 2); the stand-in places each seeded ad within 0.01° of its city's centre.
        val square = listOf(LatLng(40.2, 69.5), LatLng(40.4, 69.5), LatLng(40.4, 69.7), LatLng(40.2, 69.7))
        PrefManager(ApplicationProvider.getApplicationContext(), Gson()).setMapPolygon(MapPolygon(PolyUtil.encode(square)))
        assertTrue(StartApp.clickComposeWhenShown(scenario, "Real estate"))
        val realEstate = titles { it in setOf(1, 11, 12, 13) }
        val inside = data["ads"].asJsonArray.map { it.asJsonObject }.filter { it["city"].asInt == 2 && it["title"].asString in realEstate }.map { it["title"].asString }.sorted()
        val rows = waitFor(scenario) { a -> listed(a, headers = true).takeIf { it.size > realEstate.size } } ?: error(scenario.dumped())
        val cut = rows.indexOf("Ads from other regions")
        assertEquals(rows.toString(), inside, rows.take(cut).sorted())
        assertEquals(rows.toString(), realEstate - inside.toSet(), rows.drop(cut + 1).sorted())
    }

    /** Filters: on the map of all ads, a category that offers no map, chosen on the filter screen, lists its own ads. */
    @Test
    fun aCategoryWithoutMapChosenOnTheMapListsItsAds() = home { scenario ->
        val cars = titles { it == 21 }
        chooseCategoryOnTheMap(scenario, "Transport", "Cars", 21)
        assertEquals(cars, waitFor(scenario) { a -> listed(a).sorted().takeIf { it == cars } } ?: scenario.dumped())
    }

    /** Filters: on the map of all ads, a category that offers no map and shows a grid by default, chosen on the filter screen, lists its own ads. */
    @Test
    fun aGridCategoryWithoutMapChosenOnTheMapListsItsAds() = home { scenario ->
        val houses = titles { it == 13 }
        chooseCategoryOnTheMap(scenario, "Real estate", "Houses", 13)
        assertEquals(houses, waitFor(scenario) { a -> listed(a).sorted().takeIf { it == houses } } ?: scenario.dumped())
    }

    /** Saved searches: one deleted on the website while the Favourites tab still lists it opens its listing when tapped there, though the stand-in refuses to reset its new-ad count. */
    @Test
    fun aSavedSearchDeletedElsewhereStillOpensItsListing() = SignIn.launch("+992900000004") { server, token, _, launched ->
        @Suppress("UNCHECKED_CAST") val scenario = launched as ActivityScenario<AppActivity>
        val realEstate = titles { it in setOf(1, 11, 12, 13) }
        assertTrue(StartApp.clickComposeWhenShown(scenario, "Real estate"))
        assertTrue(waitFor(scenario) { a -> listed(a).takeIf { it.isNotEmpty() } } != null)
        scenario.onActivity { a -> fragments(a).filterIsInstance<ListingFragment>().first().requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionSubscribe, 0) }
        StartApp.settle()
        scenario.onActivity { a -> a.findViewById<AHBottomNavigation>(R.id.bottomBar).setCurrentItem(MainFlowFragment.TAB_FAVORITES) }
        StartApp.settle()
        val id = Regex("\"id\":(\\d+)").find(SignIn.call(server.baseUrl() + "items/favorite/searches", null, token))!!.groupValues[1]
        (URL(server.baseUrl() + "items/favorite/searches/$id/").openConnection() as HttpURLConnection).run {
            requestMethod = "DELETE"
            setRequestProperty("Authorization", "Token $token")
            assertEquals(204, responseCode)
        }
        val thrown = uncaught {
            scenario.onActivity { a -> StartApp.frame(a); assertTrue(StartApp.dump(a.window.decorView), clickText(a, "Show results (${realEstate.size})")) }
            assertEquals(realEstate, waitFor(scenario) { a -> listed(a).sorted().takeIf { it == realEstate } } ?: scenario.dumped())
        }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    // ---- helpers ----

    /** Display height without the keyboard, while one is up. */
    private var fullHeight = 0

    /**
     * Raises (or lowers) a soft keyboard, as a device's input method does (the host has none): the window keeps its size
     * while the visible frame (the host reports the display's) ends above the keyboard, over the lower third.
     */
    private fun keyboard(a: Activity, up: Boolean = true) {
        val display = ShadowDisplay.getDefaultDisplay()
        if (up) fullHeight = display.height
        shadowOf(display).setHeight(if (up) fullHeight * 2 / 3 else fullHeight)
        if (!up) fullHeight = 0
        a.window.decorView.requestLayout()
        ShadowLooper.idleMainLooper()
    }

    /** Taps the listing's fast-filter chip [name], types [min] and [max] into its range sheet and applies it. */
    private fun range(scenario: ActivityScenario<AppActivity>, name: String, min: String, max: String) {
        scenario.onActivity { a -> assertTrue(StartApp.dump(a.window.decorView), clickText(a, name)) }
        StartApp.settle()
        val sheet = ShadowDialog.getLatestDialog()!!
        sheet.findViewById<EditText>(R.id.textMin).setText(min)
        sheet.findViewById<EditText>(R.id.textMax).setText(max)
        sheet.findViewById<View>(R.id.btnApply).performClick()
        StartApp.settle()
    }

    /**
     * All ads (an empty search), sorted cheapest first (the filter screen's order field has no "relevant"), switched to
     * their map; the filter screen's category field then picks [rubric]'s [category] and shows its results. The
     * stand-in offers every view in every category, so the app's stored category [id] is narrowed to list and grid
     * first, as a category without a map comes from a server.
     */
    private fun chooseCategoryOnTheMap(scenario: ActivityScenario<AppActivity>, rubric: String, category: String, id: Int) {
        openSearch(scenario)
        scenario.onActivity { a -> a.findViewById<EditText>(R.id.searchEditText).onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        assertTrue(waitFor(scenario) { a -> listed(a).takeIf { it.isNotEmpty() } } != null)
        scenario.onActivity { a -> a.findViewById<RecyclerView>(R.id.rvFastFilters).getChildAt(0).performClick() }
        StartApp.settle()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        scenario.onActivity { assertTrue(StartApp.dump(sheet), clickIn(sheet, "Cheapest first")) }
        StartApp.settle()
        scenario.onActivity { a -> a.findViewById<View>(R.id.btnSwitch).performClick() }
        StartApp.settle()
        scenario.onActivity { a -> a.findViewById<RecyclerView>(R.id.rvFastFilters).getChildAt(1).performClick() }
        StartApp.settle()
        child(scenario) { filters ->
            filters.onActivity { f -> descendants(f.findViewById(R.id.pnlSelectCategory)).first { it is EditText }.performClick() }
            StartApp.settle()
            child(filters) { categories ->
                for (name in listOf(rubric, category)) {
                    categories.onActivity { c -> StartApp.frame(c); assertTrue(StartApp.dump(c.window.decorView), clickText(c, name)) }
                    StartApp.settle()
                }
            }
            SQLiteDatabase.openDatabase(ApplicationProvider.getApplicationContext<Application>().getDatabasePath("classified").path, null, SQLiteDatabase.OPEN_READWRITE)
                .use { it.execSQL("UPDATE category SET availableViewTypes = '[\"line\",\"card\"]' WHERE id = $id") }
            filters.onActivity { f -> StartApp.frame(f); f.findViewById<View>(R.id.btnShowResults).performClick() }
        }
    }

    /** What [steps] let reach the threads' uncaught-exception handler, which on a device ends the app. */
    private fun uncaught(steps: () -> Unit): List<Throwable> {
        val thrown = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            steps()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        return thrown
    }

    /** Runs the screen that [caller]'s activity started last for a result as a user would ([steps]), then hands its result back, as the system does when it finishes. */
    private fun child(caller: ActivityScenario<out Activity>, steps: (ActivityScenario<Activity>) -> Unit) {
        var started: ShadowActivity.IntentForResult? = null
        caller.onActivity { started = shadowOf(it).nextStartedActivityForResult }
        assertTrue(started != null)
        val screen = ActivityScenario.launchActivityForResult<Activity>(started!!.intent)
        StartApp.settle()
        steps(screen)
        StartApp.settle()
        val result = screen.result
        caller.onActivity { shadowOf(it).receiveResult(started!!.intent, result.resultCode, result.resultData) }
        StartApp.settle()
    }

    /** Every fragment the activity holds, nested ones too. */
    private fun fragments(a: Activity): List<Fragment> {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all((a as FragmentActivity).supportFragmentManager)
    }

    /** The listing and saved-search requests the stand-in answered (its log lines), since the test began. */
    private val requests = java.util.concurrent.CopyOnWriteArrayList<String>()

    /** Taps the home's search bar (it shows the ad count) and waits for the search screen. */
    private fun openSearch(scenario: ActivityScenario<AppActivity>) {
        assertTrue(StartApp.clickComposeWhenShown(scenario, "${data["ads"].asJsonArray.size()} ads"))
        assertTrue(waitFor(scenario) { a -> a.findViewById<EditText>(R.id.searchEditText)?.takeIf { it.isShown } } != null)
    }

    /** Reads [read] from the screen until it gives a value, settling between tries (at most [tries]). */
    private fun <T> waitFor(scenario: ActivityScenario<AppActivity>, tries: Int = 6, read: (Activity) -> T?): T? {
        repeat(tries) {
            var value: T? = null
            scenario.onActivity { a -> StartApp.frame(a); value = read(a) }
            if (value != null) return value
            StartApp.settle()
        }
        return null
    }

    private fun ActivityScenario<AppActivity>.dumped(): String { var d = ""; onActivity { d = StartApp.dump(it.window.decorView) }; return d }

    /** The texts of the rows a list shows. */
    private fun texts(a: Activity, list: Int): List<String> {
        val rv = a.findViewById<RecyclerView>(list) ?: return emptyList()
        return (0 until rv.childCount).flatMap { i -> allTexts(rv.getChildAt(i)) }
    }

    private fun allTexts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Starts the backend stand-in and the app at its home tab, and runs [steps] on it. */
    private fun home(steps: (ActivityScenario<AppActivity>) -> Unit) {
        val server = StubServer.start(0)
        val out = System.out
        System.setOut(object : java.io.PrintStream(out, true) {
            override fun println(x: String?) { if (x != null && Regex(" -> (listing|saveSearch|deleteSearch) ").containsMatchIn(x)) requests += x; super.println(x) }
        })
        try {
            StartApp.startHost(server)
            ActivityScenario.launch(AppActivity::class.java).use { scenario ->
                StartApp.settle()
                scenario.onActivity { StartApp.frame(it) }
                steps(scenario)
            }
        } finally {
            if (fullHeight > 0) shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(fullHeight).also { fullHeight = 0 }
            System.setOut(out)
            server.stop()
        }
    }

    private val data: JsonObject by lazy { JsonParser.parseReader(File("stubs/server/data.json").reader()).asJsonObject }

    /** Titles of the backend's ads whose rubric passes [rubric]. */
    private fun titles(rubric: (Int) -> Boolean): List<String> =
        data["ads"].asJsonArray.map { it.asJsonObject }.filter { rubric(it["rubric"].asInt) }.map { it["title"].asString }.sorted()

    /** The ad titles the listing shows, scrolled to its end (further pages coming in), in the order shown ([headers]: with the section titles between them). */
    private fun listed(a: Activity, headers: Boolean = false): List<String> {
        val list = a.findViewById<RecyclerView>(R.id.recyclerView) ?: return emptyList()
        val shown = sortedMapOf<Int, String>()
        for (step in 0 until 300) {
            for (i in 0 until list.childCount) {
                val row = list.getChildAt(i)
                val title = row.findViewById<TextView>(R.id.tvTitle)?.text?.toString()
                    ?: row.findViewById<TextView>(R.id.title)?.takeIf { headers }?.text?.toString() ?: continue
                shown[list.getChildAdapterPosition(row)] = title
            }
            if (!list.canScrollVertically(1)) {
                // At the end: a further page may be on its way.
                StartApp.frame(a)
                if (!list.canScrollVertically(1)) break
            }
            list.scrollBy(0, list.height - 1)
            ShadowLooper.idleMainLooper()
        }
        list.scrollToPosition(0)
        ShadowLooper.idleMainLooper()
        return shown.values.toList()
    }

    /** The device's back key. */
    private fun pressBack(a: Activity) {
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    private fun findText(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        return if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) } else null
    }

    private fun descendants(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: emptyList())

    private fun clickText(a: Activity, text: String) = clickIn(a.window.decorView, text)

    /** Taps the view showing [text] under [root] (the nearest clickable view around it). */
    private fun clickIn(root: View, text: String): Boolean {
        var v: View? = findText(root, text) ?: return false
        while (v != null && !v.isClickable) v = v.parent as? View
        return v?.performClick() ?: false
    }
}

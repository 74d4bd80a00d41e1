package pt.soldatro.soldatro.listofads

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import eu.fenrifen.configurator.expectations.KeyValueStorage
import localserver.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.legacy.models.submodels.Ad
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent
import start.App
import start.HostRunner

/** The ads tab's jobs of browsing and finding ads, from the program's start against the local back-end. */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowseTest {

    /** The ads the list shows. */
    private fun ads(activity: Activity): List<Ad> =
        (activity.findViewById<RecyclerView>(R.id.recycler_view).adapter as ListOfAdsAdapter).classifieds.orEmpty()
            .filterIsInstance<ClassifiedDescriptor.Classified>().map { it.classified }

    /** Row [index] of the pick list on top in [activity] (the last list shown). */
    private fun row(activity: Activity, index: Int): View {
        fun lists(view: View): List<RecyclerView> = if (!view.isShown) emptyList() else if (view is RecyclerView) listOf(view)
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { lists(group.getChildAt(it)) } }.orEmpty()
        return lists(activity.window.decorView).last().findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** The category chip's pick list shows the back-end's categories; a picked one filters the list, "all" clears it. */
    @Test
    fun aPickedCategoryFiltersTheList() {
        val activity = App.launch()
        App.tap(activity, "Category")
        var picker = App.next(activity)
        assertTrue(App.texts(picker).containsAll(listOf("Todas as categorias", "Veículos", "Imóveis", "Tecnologia")))
        App.tap(picker, "Veículos")
        assertTrue(App.texts(picker).containsAll(listOf("Todos os veículos", "Carros", "Motos")))
        App.tap(picker, "Carros")
        App.result(picker, activity)

        App.picture(activity, "category-picked")
        assertTrue(App.texts(activity).contains("Carros"))
        assertEquals(setOf("1020"), ads(activity).map { it.category.code }.toSet())
        assertTrue(ads(activity).map { it.subject }.containsAll(listOf("BMW 320d Touring", "Fiat 500 1.2 Lounge")))

        // The list's root row ("all categories") is no category: the filter goes
        App.tap(activity, "Carros")
        picker = App.next(activity)
        App.tap(row(picker, 0)) // "Todas as categorias", under the title of the same words
        App.result(picker, activity)
        assertTrue(App.texts(activity).contains("Category"))
        assertTrue(ads(activity).map { it.category.code }.toSet().size > 1)
    }

    /** The search box in the ads tab's bar. */
    private fun searchBox(activity: Activity): EditText = activity.findViewById(R.id.txt_search)

    /** Types [term] in the search box and searches, as the keyboard's search key does. */
    private fun search(activity: Activity, term: String) {
        App.type(searchBox(activity), term)
        searchBox(activity).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        App.settle()
    }

    /** A searched word lists the ads that hold it; a word no ad holds shows the empty state; a too long one is refused. */
    @Test
    fun aSearchListsTheMatchingAdsOrSaysThereAreNone() {
        val activity = App.launch()
        search(activity, "para") // in a laptop's text and a car's
        val found = ads(activity).map { it.subject }
        assertTrue(found.containsAll(listOf("Portátil 15 polegadas 16GB RAM", "Fiat 500 1.2 Lounge")))
        assertFalse(found.contains("Apartamento T2 em Belém"))
        assertTrue(App.texts(activity).contains("${found.size} results"))

        search(activity, "zeppelin")
        App.picture(activity, "search-empty")
        assertEquals(emptyList<Ad>(), ads(activity))
        assertTrue(App.texts(activity).contains("No ads match this search"))

        search(activity, "x".repeat(101))
        assertEquals("The search text is too long", ShadowToast.getTextOfLatestToast())
    }

    /** Scrolls [list] down as a finger does, a little at a time, until it ends (with what it loaded on the way). */
    private fun scrollToEnd(list: RecyclerView) {
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 200)
            App.settle()
        }
    }

    /** Scrolling down loads the list's next pages (3 ads a page here), also after a new search; each ad stands once, and the promoted one again in its gallery row. */
    @Test
    fun scrollingLoadsTheNextPages() {
        LocalBackend.pageSize = 3
        try {
            val activity = App.launch()
            val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
            scrollToEnd(list)
            assertEquals(9, ads(activity).size)
            search(activity, "a") // in every ad's text
            scrollToEnd(list)
            App.picture(activity, "list-end")
            val found = ads(activity).map { it.subject }
            assertTrue(App.texts(activity).toString(), found.size == 9 && found.distinct() == found)
            val galleries = (list.adapter as ListOfAdsAdapter).classifieds.orEmpty().filterIsInstance<ClassifiedDescriptor.Gallery>()
            assertEquals(listOf("Moradia T4 em Canidelo"), galleries.flatMap { gallery -> gallery.listAds.map { it.subject } })
        } finally {
            LocalBackend.pageSize = 25
        }
    }

    /** A list the back-end refuses at the start says so, and its retry lists the ads once the back-end answers. */
    @Test
    fun aRefusedListSaysSoAndItsRetryListsTheAds() {
        LocalBackend.adsRefused = true
        val activity = try {
            App.launch()
        } finally {
            LocalBackend.adsRefused = false
        }
        App.picture(activity, "list-refused")
        assertTrue(App.texts(activity).toString(), App.texts(activity).containsAll(listOf("Something went wrong while loading", "Please check your connection and try again.")))
        App.tap(App.shown(activity, R.id.retry_button))
        assertTrue(App.until { ads(activity).size == 9 })
        assertFalse(App.texts(activity).contains("Something went wrong while loading"))
    }

    /** Typing shows suggestions, the categories of the matching ads; picking one searches the word in it; too short a word suggests no category. */
    @Test
    fun aPickedSuggestionSearchesTheWordInItsCategory() {
        val activity = App.launch()
        App.type(searchBox(activity), "ap")
        Thread.sleep(1500) // the suggestions wait for 0.8 s without typing
        App.settle()
        // Too short a word asks the back-end nothing: only the title switch and the word itself
        assertTrue(App.texts(activity).contains("Search in titles only"))
        assertFalse(App.texts(activity).contains("Apartamentos"))

        App.type(searchBox(activity), "apartamento")
        assertTrue(App.until { App.find(activity, "Apartamentos") != null })
        App.picture(activity, "suggestions")
        assertTrue(App.texts(activity).contains("Search in titles only"))
        // A finger dragged over the rows scrolls the suggestions and leaves them open
        val row = App.row(activity, "Apartamentos")!!
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        listOf(0f, 100f, 200f, 200f).forEachIndexed { i, dy ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i < 3) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_UP
            (row.parent as RecyclerView).dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i, action, row.width / 2f, y + dy, 0))
        }
        App.settle()
        assertTrue(App.texts(activity).contains("Search in titles only"))
        App.tap(activity, "Apartamentos")

        App.picture(activity, "suggestion-picked")
        assertFalse(App.texts(activity).contains("Search in titles only"))
        assertEquals("apartamento", searchBox(activity).text.toString())
        assertTrue(App.texts(activity).contains("Apartamentos")) // the category chip
        assertEquals(listOf("Apartamento T2 em Belém"), ads(activity).map { it.subject })
    }

    /** The sort chip's list orders the ads as picked (a row's label picks it); confirming with none picked keeps the default order, newest first. */
    @Test
    fun thePickedOrderSortsTheList() {
        val activity = App.launch()
        App.tap(activity, "Order by")
        assertTrue(App.texts(activity).containsAll(listOf("Newest first", "Oldest first", "Most expensive first", "Cheapest first", "Confirm")))
        App.tap(activity, "Confirm")
        val times = ads(activity).map { it.listTime.value }
        assertTrue(times.size > 1)
        assertEquals(times.sortedDescending(), times)
        assertTrue(App.texts(activity).contains("Order by"))

        App.tap(activity, "Order by")
        App.tap(activity, "Cheapest first")
        App.picture(activity, "sort-list")
        App.tap(activity, "Confirm")
        App.picture(activity, "sorted")
        val prices = ads(activity).map { it.listPrice.priceValue.toLong() }
        assertTrue(prices.size > 1)
        assertEquals(prices.sorted(), prices)
        assertTrue(App.texts(activity).contains("Cheapest first"))
    }

    /** Drags the thumb of [slider] that is nearer to [from] (a fraction of its track) to [to], as a finger does. */
    private fun drag(slider: View, from: Float, to: Float) {
        val y = slider.height / 2f
        val thumb = 10 * slider.resources.displayMetrics.density // DoubleSeekbarView's thumb radius: the track ends at its centres
        val at = { fraction: Float -> thumb + (slider.width - 2 * thumb) * fraction }
        val down = android.os.SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at(from), y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, at(to), y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, at(to), y, 0))
        App.settle()
    }

    /** In the filters, a category and a price range narrow the list; the search is saved from the list they give (signed in; before, saving asks to sign in). */
    @Test
    fun filtersNarrowTheListAndItsSearchIsSaved() {
        val activity = App.launch()
        App.tap(activity, "Filters")
        App.tap(activity.findViewById<View>(R.id.categoriesCJRowComponent))
        val picker = App.next(activity)
        App.tap(picker, "Veículos")
        App.tap(picker, "Carros")
        App.result(picker, activity)
        val found = { App.texts(activity).first { it.startsWith("See ") } }
        val inCategory = found()
        assertTrue(App.texts(activity).contains("Carros"))
        val price = App.find(activity, "Preço")!!.parent as ViewGroup
        drag(price.findViewById(R.id.seekBar), 1f, 0.02f) // the top of the price range down to 10 000
        assertTrue(App.texts(activity).contains("10000"))
        assertTrue(found() != inCategory) // the count asked again for the range
        App.picture(activity, "filters")
        App.tap(activity, found())
        App.picture(activity, "filtered")
        assertEquals(setOf("1020"), ads(activity).map { it.category.code }.toSet())
        assertTrue(ads(activity).all { it.listPrice.priceValue.toLong() <= 10000 })
        assertTrue(ads(activity).map { it.subject }.containsAll(listOf("Fiat 500 1.2 Lounge", "Procuro Renault Clio até 6000 euros")))

        // Signed out, saving the search asks to sign in first
        App.tap(activity, "Save search")
        assertTrue(App.texts(activity).contains("Sign in to your account"))
        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
        assertFalse(App.texts(activity).contains("Sign in to your account"))

        App.signIn(activity, "ana@example.com", "ana12345")
        App.tab(activity, R.id.nav_action_ads)
        App.tap(activity, "Save search")
        App.picture(activity, "search-saved")
        assertTrue(App.texts(activity).contains("Search saved"))
        App.tap(activity, "OK")
        assertFalse(App.texts(activity).contains("Search saved"))
    }

    /** A price range closed at its lowest opens again when the finger presses above it. */
    @Test
    fun aPriceRangeClosedAtItsLowestOpensAgain() {
        val activity = App.launch()
        App.tap(activity, "Filters")
        val slider = (App.find(activity, "Preço")!!.parent as ViewGroup).findViewById<View>(R.id.seekBar)
        drag(slider, 1f, 0f)
        drag(slider, 0.01f, 0.02f)
        assertTrue(App.texts(activity).contains("10000"))
    }

    /** The location selector goes district, county, parishes; confirming no parish keeps the county; two picked parishes list their ads. */
    @Test
    fun theLocationSelectorNarrowsTheListToItsRegions() {
        val activity = App.launch()
        App.tap(activity, "Locality")
        var selector = App.next(activity)
        assertTrue(App.texts(selector).containsAll(listOf("All regions", "Lisboa", "Porto")))
        App.tap(selector, "Lisboa")
        App.tap(selector, "Oeiras")
        assertTrue(App.texts(selector).containsAll(listOf("All subareas", "Algés", "Carcavelos", "Confirm")))
        App.tap(selector, "Confirm") // no parish picked: the county
        App.result(selector, activity)
        assertTrue(App.texts(activity).contains("Oeiras"))
        assertTrue(ads(activity).map { it.subject }.containsAll(listOf("Telemóvel Android 128GB", "Procuro Renault Clio até 6000 euros")))
        assertFalse(ads(activity).map { it.subject }.contains("BMW 320d Touring"))

        App.tap(activity, "Oeiras")
        selector = App.next(activity)
        App.tap(selector, "Lisboa")
        App.tap(row(selector, 1)) // the county of Lisboa, under the district of the same name
        App.tap(selector, "Avenidas Novas")
        App.tap(selector, "Belém")
        App.picture(selector, "parishes")
        App.tap(selector, "Confirm")
        App.result(selector, activity)
        App.picture(activity, "parishes-picked")
        val titles = ads(activity).map { it.subject }
        assertTrue(titles.containsAll(listOf("Honda PCX 125", "Apartamento T2 em Belém")))
        assertFalse(titles.contains("Telemóvel Android 128GB"))
    }

    @After
    fun mapToggleBack() = KeyValueStorage().remove("ft_osm_view")

    /** The map opens for a picked district (all its areas). */
    @Test
    fun theMapOpensForAPickedDistrict() {
        KeyValueStorage().putString("ft_osm_view", "true")
        val activity = App.launch()
        App.tap(activity, "Category")
        val picker = App.next(activity)
        App.tap(picker, "Veículos")
        App.tap(picker, "Carros")
        App.result(picker, activity)
        App.tap(activity, "Locality")
        val selector = App.next(activity)
        App.tap(selector, "Lisboa")
        App.tap(selector, "All areas")
        App.result(selector, activity)
        App.tap(activity, "Map")
        assertTrue(activity.findViewById<MapView>(R.id.osmMapView).isShown)
    }

    /** For a vehicles category the list opens a map; a parish picked on it draws its outline and pins its ads; an area drawn on it pins the places with ads, and a pin's ads show priced, one of them in full when tapped. */
    @Test
    fun theMapSearchesAPickedParishAndADrawnArea() {
        // The map is off in the project's toggle defaults (ft_osm_view); a tester turns it on in
        // the debug configurator's storage (it outlives this test's app: see mapToggleBack)
        KeyValueStorage().putString("ft_osm_view", "true")
        val activity = App.launch()
        App.tap(activity, "Category")
        val picker = App.next(activity)
        App.tap(picker, "Veículos")
        App.tap(picker, "Carros")
        App.result(picker, activity)
        App.tap(activity, "Map")
        val map = activity.findViewById<MapView>(R.id.osmMapView)
        assertTrue(map.isShown)
        // The pins of the map's groups of pins (a group is added to the map again at each load)
        val pins = { map.overlays.filterIsInstance<RadiusMarkerClusterer>().distinct().flatMap { it.items } }
        val places = { pins().map { it.position.latitude to it.position.longitude } }

        // Algés, picked while the map shows: its outline, and a pin where its car ad is
        App.tap(activity, "Locality")
        val selector = App.next(activity)
        App.tap(selector, "Lisboa")
        App.tap(selector, "Oeiras")
        App.tap(selector, "Algés")
        App.tap(selector, "Confirm")
        App.result(selector, activity)
        assertTrue(App.until { map.overlays.filterIsInstance<Polyline>().any { it.actualPoints.isNotEmpty() } })
        assertTrue(App.until { pins().isNotEmpty() })
        App.picture(activity, "map-parish")
        assertEquals(listOf(38.703 to -9.229), places().distinct())

        // The user zooms out over Lisbon, then draws around Avenidas Novas and Belém (Algés, further west, stays out)
        map.controller.setZoom(11.0)
        map.controller.setCenter(GeoPoint(38.715, -9.175))
        App.settle()
        App.tap(activity, "Draw an area")
        val surface = activity.findViewById<View>(R.id.drawingSurface)
        val corners = listOf(GeoPoint(38.75, -9.22), GeoPoint(38.75, -9.13), GeoPoint(38.68, -9.13), GeoPoint(38.68, -9.22))
            .map { map.projection.toPixels(it, null) }
        assertTrue(corners.all { it.x in 0 until surface.width && it.y in 0 until surface.height })
        val down = SystemClock.uptimeMillis()
        corners.forEachIndexed { i, p ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 10L * i, action, p.x.toFloat(), p.y.toFloat(), 0))
        }
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, corners[0].x.toFloat(), corners[0].y.toFloat(), 0))
        // A pin for each place with ads in the area (of any category): Avenidas Novas and Belém
        assertTrue(App.until { places().toSet() == setOf(38.7381 to -9.1456, 38.6979 to -9.2066) })
        App.picture(activity, "map-drawn")
        assertEquals(2, pins().size)
        assertTrue(App.texts(activity).contains("Clear the area"))

        // A tap on Belém's pin zooms in on it and shows the area's ads as priced pins, each on its own spot
        tapOn(map, GeoPoint(38.6979, -9.2066))
        assertTrue(App.until { pins().size >= 3 })
        App.settle()
        assertEquals(places().size, places().toSet().size)
        App.picture(activity, "map-priced")
        // The priced pin of Belém's ad shows it in full
        tapOn(map, GeoPoint(38.6979, -9.2066))
        assertTrue(App.until { activity.findViewById<View>(R.id.adCell).isShown && App.texts(activity).contains("Apartamento T2 em Belém") })
        App.picture(activity, "map-ad")
        // A tap on the shown ad (its title) opens it
        App.tap(activity, "Apartamento T2 em Belém")
        assertTrue(App.until { App.fragment(activity, "AdViewFragment_TAG")?.view?.isShown == true })
    }

    /** A finger's single tap on the map at [point] (drawn first, as the screen is, so the pins know where they stand). */
    private fun tapOn(map: MapView, point: GeoPoint) {
        map.draw(Canvas(Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888)))
        val at = map.projection.toPixels(point, null)
        val time = SystemClock.uptimeMillis()
        map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x.toFloat(), at.y.toFloat(), 0))
        map.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat(), 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // a single tap, not the first of a double one
    }
}

package addetails

import adview4.AdViewFragment
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.ImageButton
import app.ui2.BackToolbar
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pt.soldatro.core.notifications.intentproviders.NormalContentIntentProvider
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import start.App
import start.HostRunner
import app.cache2.ServiceLocator as Cache2

/**
 * Push taps from the program's start: a signed-in user taps a price-drop notification and
 * the ad opens in the favourites tab; a new-results one opens its saved search's results, and one
 * for a search that is gone says it could not be opened.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushTapTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The launch intent that tapping the notification of a push with this payload starts. */
    private fun tap(payload: String): Intent {
        val pending = NormalContentIntentProvider(app).createPendingIntent(payload, 7)!!
        return shadowOf(pending).savedIntents.last()
    }

    @Test
    fun pushTapsOpenTheirAdAndSavedSearch() {
        val first = App.signedIn("ana@example.com", "ana12345")
        App.tab(first, R.id.nav_action_ads)
        App.saveSearch(first, "moradia")
        App.saveSearch(first, "portátil")
        val searches = Cache2.getAccountManager().savedSearchesManager.savedSearches.toList()
        val laptops = searches.last { it.title.startsWith("portátil") }.saved_search_id

        // A price drop on an ad opens the ad in the favourites tab.
        val priceDrop = App.launch(tap("""{"type":"PriceDrop","typedData":{"listID":1002,"imageUrl":null}}"""))
        fun adPage() = App.fragment(priceDrop, "AdViewFragment_TAG")
            ?.let { generateSequence(listOf(it)) { level -> level.flatMap { f -> f.childFragmentManager.fragments }.ifEmpty { null } }.flatten() }
            ?.filterIsInstance<AdViewFragment>()?.firstOrNull()
        App.until { adPage()?.view != null }
        App.picture(priceDrop, "push-price-drop")
        assertEquals(R.id.nav_action_favorits, priceDrop.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navbar).selectedItemId)
        assertEquals("1002", adPage()!!.requireArguments().getParcelable<AdViewUIModel>("AdViewSectionFragment_ARG_AD_KEY")!!.id)
        assertTrue("Fiat 500 1.2 Lounge" in App.texts(priceDrop))

        // One on a house shows its credit offer, as the ad does when opened from the list.
        val house = App.launch(tap("""{"type":"PriceDrop","typedData":{"listID":1005,"imageUrl":null}}"""))
        assertTrue(App.until { App.texts(house).any { it.startsWith("Financie a sua casa") } })

        // New results of a saved search open that search's results.
        val newResults = App.launch(tap("""{"type":"NewResults","typedData":{"savedSearchID":$laptops}}"""))
        App.until { "Portátil 15 polegadas 16GB RAM" in App.texts(newResults) }
        App.picture(newResults, "push-new-results")
        assertTrue("Portátil 15 polegadas 16GB RAM" in App.texts(newResults))
        assertTrue("Moradia T4 em Canidelo" !in App.texts(newResults))
        // Its close button shows after an ad page (which tints its own) was seen.
        val toolbar = App.views(App.window(newResults)) { it is BackToolbar && it.title == app.getString(R.string.title_saved_searches) }.single() as BackToolbar
        val close = (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }
        val drawn = Bitmap.createBitmap(close.width, close.height, Bitmap.Config.ARGB_8888).also { close.draw(Canvas(it)) }
        assertTrue((0 until drawn.width).any { x -> (0 until drawn.height).any { y -> drawn.getPixel(x, y).let { Color.alpha(it) > 128 && Color.red(it) < 128 } } })

        // One for a saved search that has been deleted says it can't be opened.
        val gone = App.launch(tap("""{"type":"NewResults","typedData":{"savedSearchID":999999}}"""))
        val failed = app.getString(R.string.favorites_pager_open_saved_search_failed)
        App.until { failed in App.texts(gone) }
        assertTrue(failed in App.texts(gone))

        searches.filter { it.title.startsWith("moradia") || it.title.startsWith("portátil") }
            .forEach { Cache2.getAccountManager().savedSearchesManager.performQuery(it.saved_search_id) }
        App.settle()
    }
}

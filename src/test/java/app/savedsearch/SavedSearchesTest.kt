/*
 * Drives the whole app under Robolectric for a signed-in account. It saves searches from the ads
 * tab, then reads their cards in the favourites searches tab. It opens each search's results,
 * edits the title and alert frequency through the card's popup menu, and deletes the searches. The
 * helpers locate a card through the account manager's saved-search list and the RecyclerView of
 * titles, and they tap the topmost matching text for screens stacked over each other. Each test
 * deletes the searches it saved before it ends.
 */
package app.savedsearch

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPopupMenu
import pt.soldatro.soldatro.root.RootActivity
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent
import start.App
import app.cache2.ServiceLocator as Cache2
import start.HostRunner

/**
 * Saved searches and their alerts from the program's start: a search saved from
 * the ads list shows in the favourites tab with its own results, opens, is edited and deleted from
 * its menu.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SavedSearchesTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Searches the words in the ads tab and saves the search from the list. */
    private fun saveSearch(activity: RootActivity, words: String) {
        App.tab(activity, R.id.nav_action_ads)
        App.saveSearch(activity, words)
    }

    private fun searchesTab(activity: RootActivity) {
        App.tab(activity, R.id.nav_action_favorits)
        App.tap(activity, app.getString(R.string.favorites_pager_searches_title))
    }

    /** The saved-search card whose title starts with the words, scrolled into view. */
    private fun card(activity: RootActivity, words: String): View? {
        // The index in the account manager's list is used as the RecyclerView position, so that
        // list and the adapter are expected to be in the same order.
        val position = Cache2.getAccountManager().savedSearchesManager.savedSearches.indexOfFirst { it.title.startsWith(words) }
        // A null return means no saved search title starts with the words; the checks after
        // deletion rely on this.
        if (position < 0) return null
        // The list is reached through the parent of the row of any title already shown. If no
        // title is on screen, the scroll is skipped.
        App.find(activity.window.decorView) { it.id == R.id.tv_search_title }
            ?.let { App.row(it)!!.parent as RecyclerView }
            ?.scrollToPosition(position)
        App.settle()
        // After the scroll, this returns the row, as given by App.row, of the first shown title
        // that starts with the words.
        return App.views(activity.window.decorView) { it.id == R.id.tv_search_title }.firstOrNull { (it as TextView).text.startsWith(words) }
            ?.let { App.row(it)!! }
    }

    private fun menu(activity: RootActivity, words: String, item: Int) {
        App.tap(card(activity, words)!!.findViewById(R.id.image_button))
        // The popup is taken from Robolectric's record of the latest menu, and its click listener
        // is called directly with the item instead of tapping a menu view.
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        App.settle()
    }

    private fun cardTexts(card: View): List<String> {
        val texts = mutableListOf<String>()
        // Walks the tree depth-first, so texts come in pre-order: a parent's own text first, then
        // its children from left to right.
        fun collect(v: View) {
            if (v is TextView) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(card)
        return texts
    }

    /** Taps the text on the screen on top (a screen opened over another is drawn after it). */
    private fun tapTop(activity: RootActivity, text: String) {
        val all = App.views(App.window(activity)) { it is TextView && it.text.toString() == text }
        // The last match belongs to the screen drawn on top. The walk starts at the text itself
        // and climbs to the first clickable ancestor. If no view in the chain is clickable,
        // first() throws.
        App.tap(generateSequence(all.last()) { it.parent as? View }.first { it.isClickable })
        passAnimations()
    }

    /** Lets a second pass on the main looper's clock, so screens that slide out leave the window. */
    private fun passAnimations() {
        // Moves the looper clock forward by one second and runs what falls due, so slide-out
        // animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        App.settle()
    }

    private fun back(activity: RootActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
    }

    @Test
    fun savedSearchesListTheirOwnResultsOpenAndGo() {
        val activity = App.signedIn("ana@example.com", "ana12345")
        saveSearch(activity, "bmw")
        saveSearch(activity, "honda pcx")
        saveSearch(activity, "bicicleta")
        searchesTab(activity)
        App.picture(activity, "saved-searches")
        // The bmw and honda pcx searches are each expected to match exactly one ad, so their cards
        // must show "1 " followed by the results label.
        val oneResult = "1 " + app.getString(R.string.favorite_search_result)
        assertTrue(oneResult in cardTexts(card(activity, "bmw")!!))
        assertTrue(oneResult in cardTexts(card(activity, "honda pcx")!!))

        // A saved search opens with its own results only.
        App.tap(card(activity, "bmw")!!)
        App.until { "BMW 320d Touring" in App.texts(activity) }
        App.picture(activity, "saved-search-results")
        assertTrue("BMW 320d Touring" in App.texts(activity))
        assertFalse("Honda PCX 125" in App.texts(activity))
        back(activity)

        // One that no ad matches says so.
        App.tap(card(activity, "bicicleta")!!)
        // The results-count string formatted with 0 is the text shown when no ad matches.
        val none = String.format(app.getString(R.string.results_number), 0)
        App.until { none in App.texts(activity) }
        assertTrue(none in App.texts(activity))
        assertFalse("BMW 320d Touring" in App.texts(activity))
        back(activity)

        // Deleted from its menu, a search leaves the tab and the back-end.
        for (words in listOf("bmw", "honda pcx", "bicicleta")) menu(activity, words, R.id.saved_search_delete)
        App.tab(activity, R.id.nav_action_ads)
        searchesTab(activity)
        assertEquals(null, card(activity, "bmw"))
        assertEquals(null, card(activity, "honda pcx"))
    }

    private fun titleRow(activity: RootActivity): List<String> =
        cardTexts(activity.findViewById(R.id.titleCJRowComponent))

    @Test
    fun aSavedSearchKeepsItsNewTitleAndAlertFrequency() {
        val activity = App.signedIn("ana@example.com", "ana12345")
        saveSearch(activity, "fiat")
        saveSearch(activity, "apartamento")
        searchesTab(activity)
        // Holds the full default title, built from the filters and starting with "fiat,"; the
        // blank-name step later finds the card by it.
        val filterTitle = (App.views(activity.window.decorView) { it.id == R.id.tv_search_title }
            .first { (it as TextView).text.startsWith("fiat,") } as TextView).text.toString()

        menu(activity, "fiat", R.id.saved_search_edit)
        App.tap(activity, app.getString(R.string.label_frequency))
        App.picture(activity, "search-alerts")
        tapTop(activity, app.getString(R.string.saved_search_alerts_daily))
        tapTop(activity, app.getString(R.string.button_confirm))
        assertTrue(app.getString(R.string.saved_search_alerts_daily) in cardTexts(activity.findViewById(R.id.alertsCJRowComponent)))

        // A blank name: the search keeps the name of its filters.
        val titleLabel = app.getString(R.string.insert_ad_insert_step_ad_data_title_label)
        tapTop(activity, titleLabel)
        // Typing an empty string clears the title, so the search should fall back to its
        // filter-based name.
        App.type(activity.findViewById<CJTextInputComponent>(R.id.titleTextInputComponent).editTextView, "")
        // The first confirm closes the title editor and the second closes the configuration
        // screen; the wait below holds until the title row has left the window.
        tapTop(activity, app.getString(R.string.button_confirm))
        tapTop(activity, app.getString(R.string.button_confirm))
        App.until { activity.findViewById<View>(R.id.titleCJRowComponent) == null }
        assertTrue(card(activity, filterTitle) != null)

        menu(activity, filterTitle, R.id.saved_search_edit)
        tapTop(activity, titleLabel)
        App.type(activity.findViewById<CJTextInputComponent>(R.id.titleTextInputComponent).editTextView, "Fiat 500")
        tapTop(activity, app.getString(R.string.button_confirm))
        assertTrue("Fiat 500" in titleRow(activity))
        App.picture(activity, "search-configuration")
        tapTop(activity, app.getString(R.string.button_confirm))
        App.until { card(activity, "Fiat 500") != null }

        // Kept by the back-end: the list and the screen opened again show both.
        App.tab(activity, R.id.nav_action_ads)
        searchesTab(activity)
        menu(activity, "Fiat 500", R.id.saved_search_edit)
        assertTrue("Fiat 500" in titleRow(activity))
        assertTrue(app.getString(R.string.saved_search_alerts_daily) in cardTexts(activity.findViewById(R.id.alertsCJRowComponent)))
        back(activity)

        for (words in listOf("Fiat 500", "apartamento")) menu(activity, words, R.id.saved_search_delete)
    }

    @Test
    fun anAlertFrequencyPickedKeepsWhenAndroidEndsAndRestoresTheApp() {
        // A controller is used here, instead of App.signedIn, so the activity's lifecycle can be
        // driven step by step below.
        val controller = Robolectric.buildActivity(RootActivity::class.java).setup()
        val activity = controller.get()
        App.signIn(activity, "ana@example.com", "ana12345")
        App.until { activity.findViewById<View>(R.id.email_input)?.isShown != true }
        saveSearch(activity, "fiat")
        searchesTab(activity)
        menu(activity, "fiat", R.id.saved_search_edit)
        App.tap(activity, app.getString(R.string.label_frequency))
        tapTop(activity, app.getString(R.string.saved_search_alerts_weekly))

        // In the background Android ends the process, then brings the screens back from their saved state.
        val state = Bundle()
        // Pausing, stopping, saving state and destroying the activity, then building a new one
        // from the same Bundle, simulates Android ending the process and restoring it.
        controller.pause().stop().saveInstanceState(state).destroy()
        val restored = Robolectric.buildActivity(RootActivity::class.java).setup(state).get()
        App.settle()
        // Confirming on the restored screen must still apply the weekly frequency picked before
        // the activity was destroyed.
        tapTop(restored, app.getString(R.string.button_confirm))
        assertTrue(app.getString(R.string.saved_search_alerts_weekly) in cardTexts(restored.findViewById(R.id.alertsCJRowComponent)))
        back(restored)
        menu(restored, "fiat", R.id.saved_search_delete)
    }
}

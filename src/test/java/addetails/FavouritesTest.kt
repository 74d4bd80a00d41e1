package addetails

import adview4.AdViewFragment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import pt.soldatro.soldatro.root.RootActivity
import start.App
import start.HostRunner

/**
 * Favourite ads from the program's start: hearts in the ads list, the favourites tab
 * shows them, opens one, and a heart there (once cancelled) removes one.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FavouritesTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Hearts the last ad row on screen that is not saved yet and returns its title. */
    private fun heartAnAd(activity: RootActivity, saved: List<String>): String {
        val rows = App.views(activity.window.decorView) { it.id == R.id.row_ad_title }.map { App.row(it)!! }
        val row = rows.last { (it.findViewById<TextView>(R.id.row_ad_title).text.toString()) !in saved }
        App.tap(row.findViewById(R.id.save_ad))
        return row.findViewById<TextView>(R.id.row_ad_title).text.toString()
    }

    private fun savedTitles(activity: RootActivity) =
        App.views(activity.window.decorView) { it.id == R.id.row_fav_ad_title }.map { (it as TextView).text.toString() }

    private fun heartOf(activity: RootActivity, title: String): View = rowOf(activity, title).findViewById(R.id.save_fav_ad)

    private fun rowOf(activity: RootActivity, title: String): View =
        App.views(activity.window.decorView) { it.id == R.id.row_fav_ad_title }.single { (it as TextView).text == title }
            .let { App.row(it)!! }

    /** The note screen's field, opened from the row's Note button. */
    private fun noteField(activity: RootActivity, title: String): EditText {
        App.tap(rowOf(activity, title).findViewById(R.id.noteButton))
        return App.views(App.window(activity)) { it is EditText && it.isShown }.single() as EditText
    }

    @Test
    fun savedAdsShowInTheFavouritesTabOpenAndGo() {
        val activity = App.signedIn("bruno@example.com", "bruno12345")
        // The tab has been opened before the ads are saved.
        App.tab(activity, R.id.nav_action_favorits)
        val before = savedTitles(activity)
        // Without saved ads or searches (no other test saves any for this account), each page shows its empty state.
        App.picture(activity, "favourite-ads-empty")
        assertTrue(App.texts(activity).any { it.startsWith(app.getString(R.string.favorite_ads_empty_1)) })
        App.tap(activity, app.getString(R.string.favorites_pager_searches_title))
        App.picture(activity, "saved-searches-empty")
        assertTrue(app.getString(R.string.favorite_search_empty_create_search1) in App.texts(activity).joinToString("\n"))
        App.tap(activity, app.getString(R.string.favorite_search_create_button))
        App.picture(activity, "create-search")
        assertTrue(app.getString(R.string.action_save_search) in App.texts(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
        App.tap(activity, app.getString(R.string.favorites_pager_ads_title))
        assertTrue(App.texts(activity).any { it.startsWith(app.getString(R.string.favorite_ads_empty_1)) })

        App.tab(activity, R.id.nav_action_ads)
        val first = heartAnAd(activity, before)
        App.tap(activity, app.getString(R.string.notify_user_favorite_button))
        activity.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(3)
        App.settle()
        val second = heartAnAd(activity, before + first)

        App.tab(activity, R.id.nav_action_favorits)
        App.until { savedTitles(activity).containsAll(listOf(first, second)) }
        assertTrue(savedTitles(activity).containsAll(listOf(first, second)))
        App.picture(activity, "favourite-ads")
        // The empty state shows only without saved ads.
        val page = App.fragment(activity, "FavoritesPagerFragment_TAG")!!.childFragmentManager.fragments.filterIsInstance<FavoritesFragment>()
            .single().childFragmentManager.fragments.first { it.javaClass.simpleName == "DaldaDorFragment" }
        assertFalse(page.requireView().findViewById<View>(R.id.tv_favorite_empty).isShown)

        // A note: an ad without one opens an empty field; a saved note shows in the row, and "Delete note" removes it.
        val field = noteField(activity, first)
        assertEquals("", field.text.toString())
        App.type(field, "Ligar depois das 18h")
        App.tap(activity, app.getString(R.string.edit_account_save))
        App.until { "Ligar depois das 18h" in App.texts(activity) }
        assertTrue("Ligar depois das 18h" in App.texts(activity))
        assertEquals("Ligar depois das 18h", noteField(activity, first).text.toString())
        App.picture(activity, "favourite-ad-note")
        App.tap(activity, app.getString(R.string.ad_note_delete))
        App.until { "Ligar depois das 18h" !in App.texts(activity) }
        assertTrue(first in savedTitles(activity) && "Ligar depois das 18h" !in App.texts(activity))

        // A saved ad opens its page.
        App.tap(activity, second)
        val pager = App.fragment(activity, "AdDetailPagerFragment_TAG")!!
        App.until { pager.childFragmentManager.fragments.isNotEmpty() }
        App.picture(activity, "favourite-ad-page")
        val ad = generateSequence(listOf(pager)) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
            .flatten().filterIsInstance<AdViewFragment>().first { it.view?.isShown == true }
        assertTrue(App.texts(activity).contains(second))
        activity.onBackPressedDispatcher.onBackPressed()
        App.settle()
        assertFalse(ad.isAdded && ad.view?.isShown == true)

        // Its heart asks first: cancelled, the ad stays; confirmed, it goes, also from the back-end.
        App.tap(heartOf(activity, first))
        App.tap(activity, app.getString(R.string.button_cancel))
        assertTrue(first in savedTitles(activity))
        App.tap(heartOf(activity, first))
        App.tap(activity, app.getString(R.string.button_ok))
        App.until { first !in savedTitles(activity) }
        App.tab(activity, R.id.nav_action_ads)
        App.tab(activity, R.id.nav_action_favorits)
        assertEquals(listOf(second), savedTitles(activity) - before.toSet())

        App.tap(heartOf(activity, second))
        App.tap(activity, app.getString(R.string.button_ok))
        App.until { second !in savedTitles(activity) }
    }
}

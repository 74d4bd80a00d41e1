package account

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import pt.soldatro.soldatro.adedit.EditAdActivity
import start.App
import start.HostRunner

/**
 * My ads, with Back and the account header after a card: from the program's start, signed
 * in, the account tab's "My ads" lists the back-end's ads of each status tab; a row opens its ad,
 * its menu opens the edit wizard and deletes it with a reason (none picked is refused); Back goes
 * to the account screen, whose header still opens the cart.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyAdsTest {

    @Test
    fun myAdsListsEachStatusOpensEditsAndDeletesAnAd() {
        val activity = App.launch()
        App.signIn(activity, "ana@example.com", "ana12345")
        App.until { "Ana Silva" in App.texts(activity) }
        App.tap(activity, "My ads")
        App.until { App.row(activity, "Honda PCX 125") != null }
        assertTrue(App.texts(activity).containsAll(listOf("My ads", "Telemóvel Android 128GB", "Honda PCX 125")))
        // Each status tab's label stays on one line (not broken inside the word on a narrow screen).
        App.picture(activity, "my-ads-tabs")
        val labels = App.views(App.find(activity.window.decorView) { it is TabLayout }!!) { it is TextView && it.text.isNotEmpty() }
        assertEquals(listOf(1, 1, 1, 1), labels.map { (it as TextView).lineCount })

        App.tap(activity, "Pending")
        App.until { App.row(activity, "Tablet 10 polegadas") != null }
        assertTrue(App.row(activity, "Monitor 27 polegadas") != null)
        App.tap(activity, "Inactive")
        App.until { App.row(activity, "Capacete de mota") != null }
        assertTrue(App.row(activity, "Apartamento T1 em Algés") != null)
        App.tap(activity, "Active")

        // A row opens its ad; Back comes back to the list.
        App.tap(App.row(activity, "Honda PCX 125")!!)
        App.until { "Scooter com 12 mil km, sempre em garagem." in App.texts(activity) }
        activity.onBackPressed()
        App.settle()
        assertTrue(App.row(activity, "Honda PCX 125") != null)

        // Its menu's Edit opens the ad-insertion wizard on the ad.
        menu(activity, "Honda PCX 125", activity.getString(R.string.account_edit_ad))
        assertTrue(started(activity).any { it.component?.className == EditAdActivity::class.java.name })

        // Delete asks for a reason: without one it refuses, with one the ad leaves the list.
        val list = App.row(activity, "Honda PCX 125")!!.parent as RecyclerView
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        App.settle()
        menu(activity, "Cadeira de escritório", activity.getString(R.string.account_delete_ad))
        App.until { "Vendi por outro meio" in App.texts(activity) }
        App.tap(App.window(activity).findViewById<View>(R.id.submit))
        assertEquals(activity.getString(R.string.message_delete_ad_select_a_reason), snack(activity))
        App.tap(activity, "Vendi por outro meio")
        App.tap(App.window(activity).findViewById<View>(R.id.submit))
        App.until { activity.getString(R.string.dialog_title_ad_successfully_deleted) in App.texts(activity) }
        App.tap(activity, activity.getString(R.string.button_ok))
        App.until { App.row(activity, "Cadeira de escritório") == null }
        assertFalse(App.row(activity, "Cadeira de escritório") != null)

        // Back returns to the account screen with its header: the cart opens from it.
        activity.onBackPressed()
        App.settle()
        assertTrue("Personal data" in App.texts(activity))
        assertTrue(App.find(activity.window.decorView) { it.id == R.id.optionsImageView } != null)
        App.tap(App.find(activity.window.decorView) { it.id == R.id.shoppingCartWithoutItemsView }!!)
        App.until { activity.getString(R.string.shopping_cart_title) in App.texts(activity) }
    }

    @Test
    fun theExpiringTickStaysWhenASortOrderIsPicked() {
        val activity = App.launch()
        App.signIn(activity, "ana@example.com", "ana12345")
        App.until { "Ana Silva" in App.texts(activity) }
        App.tap(activity, "My ads")
        App.until { App.row(activity, "Honda PCX 125") != null }
        App.tap(activity, activity.getString(R.string.my_ads_filters_button_title))
        App.until { "Expiring soon" in App.texts(activity) }
        App.tap(box(activity, R.id.expiringRowComponent))
        App.tap(activity, "Oldest first")
        assertEquals(listOf(true, true), listOf(R.id.expiringRowComponent, R.id.olderRowComponent).map {
            shadowOf(box(activity, it).drawable).createdFromResId in listOf(R.drawable.ic_checkbox_selected, R.drawable.ic_radio_button_selected)
        })
    }

    private fun box(activity: Activity, row: Int) = App.shown(activity, row).findViewById<ImageView>(R.id.buttonImageView)

    private fun menu(activity: Activity, title: String, item: String) {
        App.tap(App.row(activity, title)!!.findViewById(R.id.myAdDotsView))
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val entry = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == item }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(entry)
        App.settle()
    }

    private fun started(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    /** The message a snack bar shows, or the toast it falls back to. */
    private fun snack(activity: Activity): String? =
        (activity.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? android.widget.TextView)?.text?.toString()
            ?: ShadowToast.getTextOfLatestToast()
}

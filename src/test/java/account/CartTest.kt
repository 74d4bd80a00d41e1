package account

import android.app.Activity
import android.widget.TextView
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.App
import start.HostRunner

/**
 * Job 42 (shopping cart): packs put in the cart from two ads' buy options are listed in the cart
 * the account header opens, with their total; removing one ad's packs leaves the other's.
 */
@RunWith(HostRunner::class)
class CartTest {

    @Test
    fun packsPutInTheCartAreListedAndRemovedOneByOne() {
        val activity = AccountScreens.signedIn()
        AccountScreens.myAds(activity)
        addToCart(activity, "Telemóvel Android 128GB")
        addToCart(activity, "Honda PCX 125")
        activity.onBackPressed()
        App.settle()

        val header = AccountScreens.shown(activity, R.id.shoppingCartWithItemsView) ?: AccountScreens.shown(activity, R.id.shoppingCartWithoutItemsView)
        App.tap(header!!)
        App.until { App.row(activity, "Honda PCX 125") != null }
        assertTrue(App.texts(activity).toString(), App.texts(activity).containsAll(
            listOf(activity.getString(R.string.shopping_cart_title), "Telemóvel Android 128GB", "Honda PCX 125", "Subir")))
        assertEquals("4 €", total(activity))

        App.tap(App.row(activity, "Telemóvel Android 128GB")!!.findViewById(R.id.shopping_cart_delete_iv))
        App.until { App.row(activity, "Telemóvel Android 128GB") == null }
        assertTrue(App.row(activity, "Honda PCX 125") != null)
        assertEquals("2 €", total(activity))

        App.tap(App.row(activity, "Honda PCX 125")!!.findViewById(R.id.shopping_cart_delete_iv))
        App.until { App.row(activity, "Honda PCX 125") == null }
        assertTrue(App.row(activity, "Honda PCX 125") == null)
    }

    private fun total(activity: Activity) = (AccountScreens.shown(activity, R.id.total_value) as TextView).text.toString()

    /** Picks "Subir" in the ad's buy options and adds it to the cart, back on my ads. */
    private fun addToCart(activity: Activity, title: String) {
        AccountScreens.promote(activity, title)
        App.tap(activity, "Subir")
        App.tap(AccountScreens.shown(activity, R.id.secondaryButtonComponent)!!)
        App.until { activity.getString(R.string.buy_options_selector_title) !in App.texts(activity) }
    }
}

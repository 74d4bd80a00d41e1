package account

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import pt.soldatro.soldatro.root.RootActivity
import start.App
import start.HostRunner

/**
 * Shopping cart: packs put in the cart from two ads' buy options are listed in the cart
 * the account header opens, with their total; removing one ad's packs leaves the other's. The header's
 * badge counts the ads in the cart, back on the account screen each time; the emptied cart has no Pay button.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CartTest {

    @Test
    fun packsPutInTheCartAreListedAndRemovedOneByOne() {
        val activity = AccountScreens.signedIn()
        AccountScreens.myAds(activity)
        addToCart(activity, "Telemóvel Android 128GB")
        addToCart(activity, "Honda PCX 125")
        activity.onBackPressed()
        App.settle()
        App.picture(activity, "cart-badge")
        assertEquals(listOf("2"), header(activity))

        App.tap(AccountScreens.shown(activity, R.id.shoppingCartWithItemsView)!!)
        App.until { App.row(activity, "Honda PCX 125") != null }
        assertTrue(App.texts(activity).toString(), App.texts(activity).containsAll(
            listOf(activity.getString(R.string.shopping_cart_title), "Telemóvel Android 128GB", "Honda PCX 125", "Subir")))
        assertEquals("4 €", total(activity))
        App.picture(activity, "cart")

        App.tap(App.row(activity, "Telemóvel Android 128GB")!!.findViewById(R.id.shopping_cart_delete_iv))
        App.until { App.row(activity, "Telemóvel Android 128GB") == null }
        assertTrue(App.row(activity, "Honda PCX 125") != null)
        assertEquals("2 €", total(activity))
        activity.onBackPressed()
        App.settle()
        assertEquals(listOf("1"), header(activity))

        App.tap(AccountScreens.shown(activity, R.id.shoppingCartWithItemsView)!!)
        App.until { App.row(activity, "Honda PCX 125") != null }
        App.tap(App.row(activity, "Honda PCX 125")!!.findViewById(R.id.shopping_cart_delete_iv))
        App.until { App.row(activity, "Honda PCX 125") == null }
        assertTrue(App.row(activity, "Honda PCX 125") == null)
        // The emptied cart offers nothing to pay.
        App.picture(activity, "cart-empty")
        assertTrue(App.views(App.window(activity)) { it.id == R.id.btn_payment }.isEmpty())
        activity.onBackPressed()
        App.settle()
        assertEquals(listOf("Cart"), header(activity))
    }

    @Test
    fun anAdIsRemovedFromTheCartThatAndroidEndedAndRestored() {
        val controller = Robolectric.buildActivity(RootActivity::class.java).setup()
        val activity = controller.get()
        App.signIn(activity, "bruno@example.com", "bruno12345")
        App.until { "Personal data" in App.texts(activity) }
        AccountScreens.myAds(activity, "Fiat 500 1.2 Lounge")
        addToCart(activity, "Fiat 500 1.2 Lounge")
        activity.onBackPressed()
        App.settle()
        App.tap(AccountScreens.shown(activity, R.id.shoppingCartWithItemsView)!!)
        App.until { App.row(activity, "Fiat 500 1.2 Lounge") != null }

        // In the background Android ends the process, then brings the cart back from its saved state.
        val state = Bundle()
        controller.pause().stop().saveInstanceState(state).destroy()
        val restored = Robolectric.buildActivity(RootActivity::class.java).setup(state).get()
        App.settle()
        App.tap(App.row(restored, "Fiat 500 1.2 Lounge")!!.findViewById(R.id.shopping_cart_delete_iv))
        assertTrue(App.until { App.row(restored, "Fiat 500 1.2 Lounge") == null })
    }

    /** What the account header's cart shows: the badge's count, or "Cart" for the empty cart (both if both are shown). */
    private fun header(activity: Activity) = listOf(R.id.shoppingCartValueTextView, R.id.shoppingCartWithoutItemsView)
        .mapNotNull { (AccountScreens.shown(activity, it) as TextView?)?.text?.toString() }

    private fun total(activity: Activity) = (AccountScreens.shown(activity, R.id.total_value) as TextView).text.toString()

    /** Picks "Subir" in the ad's buy options and adds it to the cart, back on my ads. */
    private fun addToCart(activity: Activity, title: String) {
        AccountScreens.promote(activity, title)
        App.tap(activity, "Subir")
        App.tap(AccountScreens.shown(activity, R.id.secondaryButtonComponent)!!)
        App.until { activity.getString(R.string.buy_options_selector_title) !in App.texts(activity) }
    }
}

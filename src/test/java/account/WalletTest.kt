package account

import android.app.Activity
import android.view.ViewGroup
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import start.App
import start.HostRunner

/**
 * Wallet: from the account's Coins card, the wallet shows the balance and its history
 * (a line's "+" opens its detail); "Buy coins" lists the coin packs and a pack paid by Multibanco
 * waits under Pending with its reference; an ad's pack paid with coins (Pay stays off until a
 * method is picked) lowers the balance, adds a history line and an invoice.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalletTest {

    @Test
    fun coinsAreBoughtSpentAndListed() {
        val activity = AccountScreens.signedIn("bruno@example.com", "bruno12345")
        App.tap(activity, "Coins")
        App.until { "Balance" in App.texts(activity) && "120" in App.texts(activity) }

        App.tap(activity, activity.getString(R.string.shopping_cart_buy_coins))
        App.until { App.row(activity, "12 moedas") != null }
        assertTrue(App.texts(activity).containsAll(listOf("5 moedas", "5 €", "12 moedas", "+20%", "10 €")))
        App.tap(App.row(activity, "5 moedas")!!.findViewById(R.id.coinsChoosePackButtonComponent))
        pay(activity, 0)
        App.until { "Reference" in App.texts(activity) }
        assertTrue(App.texts(activity).containsAll(listOf("Entity", "12345", "5 moedas")))
        activity.onBackPressed()
        activity.onBackPressed()
        App.settle()

        AccountScreens.myAds(activity, "Fiat 500 1.2 Lounge")
        AccountScreens.promote(activity, "Fiat 500 1.2 Lounge")
        App.tap(activity, "Subir")
        App.tap(AccountScreens.shown(activity, R.id.finishBuyButtonComponent)!!)
        pay(activity, 2)
        App.until { "Payment details" in App.texts(activity) }
        activity.onBackPressed()
        activity.onBackPressed()
        App.settle()

        App.tap(activity, "Coins")
        App.until { "118" in App.texts(activity) && "-2" in App.texts(activity) }
        App.tap(AccountScreens.shown(activity, R.id.plusTextView)!!)
        App.until { App.texts(activity).any { it.startsWith("Purchase: Pagamento da encomenda") } }
        App.picture(activity, "wallet-history-detail")
        activity.onBackPressed()
        App.settle()
        App.tap(activity, activity.getString(R.string.wallet_invoices))
        App.until { "Moedas" in App.texts(activity) }
        assertTrue(App.texts(activity).contains("2 €"))
        App.tap(activity, activity.getString(R.string.wallet_pending))
        App.until { "12345" in App.texts(activity) }
        App.picture(activity, "wallet-pending")
        assertTrue(App.texts(activity).toString(), App.texts(activity).containsAll(listOf("12345", "5 €", "Multibanco")))
        // Its detail shows how it is to be paid.
        App.tap(App.row(activity, "12345")!!)
        App.until { "Payment details" in App.texts(activity) }
        App.picture(activity, "wallet-pending-detail")
        assertEquals(2, App.texts(activity).count { it == "Multibanco" })
        // With no invoice to download there is no (blank) download button.
        assertTrue(App.views(App.window(activity)) { it.id == R.id.downloadButtonComponent }.isEmpty())
    }

    /** On the payment screen: Pay waits for a method, then pays with the [method]-th one. */
    private fun pay(activity: Activity, method: Int) {
        App.until { AccountScreens.shown(activity, R.id.paymentMethodsLinearLayout) != null }
        val payButton = AccountScreens.shown(activity, R.id.finishPaymentButtonComponent)!!
        assertFalse(payButton.isEnabled)
        App.tap((AccountScreens.shown(activity, R.id.paymentMethodsLinearLayout) as ViewGroup).getChildAt(method))
        App.tap(payButton)
    }
}

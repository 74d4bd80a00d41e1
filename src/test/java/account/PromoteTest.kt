package account

import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.App
import start.HostRunner

/**
 * Job 41 (promote an ad): from an ad of my ads, the buy options list the back-end's packs with
 * "know more"; buying waits for a pack to be picked; a picked pack goes to payment, which shows the
 * invoice data and, paid by Multibanco (the payment stand-in answers unpaid), its reference.
 */
@RunWith(HostRunner::class)
class PromoteTest {

    @Test
    fun aPickedPackIsPaidByReference() {
        val activity = AccountScreens.signedIn()
        AccountScreens.myAds(activity)
        AccountScreens.promote(activity, "Honda PCX 125")
        assertTrue(App.texts(activity).containsAll(listOf("Subir", "2 €", "Topo 7d", "9 €")))

        App.tap(App.find(activity, activity.getString(R.string.buy_options_know_more))!!)
        App.until { "O anúncio aparece no topo da lista." in App.texts(activity) }
        activity.onBackPressed()
        App.settle()

        val buy = AccountScreens.shown(activity, R.id.finishBuyButtonComponent)!!
        assertFalse(buy.isEnabled)
        App.tap(activity, "Topo 7d")
        assertTrue(buy.isEnabled)
        App.tap(buy)
        App.until { AccountScreens.shown(activity, R.id.paymentMethodsLinearLayout) != null }
        assertTrue(App.texts(activity).toString(), App.texts(activity).containsAll(listOf(activity.getString(R.string.payment_title), "9")))

        val methods = AccountScreens.shown(activity, R.id.paymentMethodsLinearLayout) as android.view.ViewGroup
        App.tap(methods.getChildAt(0))
        assertTrue("Ana Silva" in App.texts(activity))
        App.tap(AccountScreens.shown(activity, R.id.finishPaymentButtonComponent)!!)
        App.until { "Reference" in App.texts(activity) }
        assertTrue(App.texts(activity).containsAll(listOf("Entity", "12345", "Topo 7d", "9 €")))
    }
}

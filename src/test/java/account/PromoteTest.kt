package account

import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent
import start.App
import start.HostRunner

/**
 * Promote an ad: from an ad of my ads, the buy options list the back-end's packs with
 * "know more"; buying waits for a pack to be picked; a picked pack goes to payment, which shows the
 * receipt data (a tax number of other than nine digits is refused) and, paid by Multibanco (the
 * payment stand-in answers unpaid), its reference.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        assertTrue(App.texts(activity).containsAll(listOf("Ana Silva", "999999990")))

        // The receipt's tax number: a short one is refused, nine digits go onto the payment.
        App.tap(activity, activity.getString(R.string.receipt_view_change))
        App.until { activity.getString(R.string.edit_receipt_title) in App.texts(activity) }
        val nif = (AccountScreens.shown(activity, R.id.nifInputComponent) as CJTextInputComponent).editTextView
        App.type(nif, "12345")
        App.tap(AccountScreens.shown(activity, R.id.saveDataButton)!!)
        assertTrue(activity.getString(R.string.edit_receipt_nif_field_error) in App.texts(activity))
        App.type(nif, "123456789")
        App.tap(AccountScreens.shown(activity, R.id.saveDataButton)!!)
        App.until { activity.getString(R.string.edit_receipt_title) !in App.texts(activity) }
        assertTrue(App.texts(activity).toString(), App.texts(activity).containsAll(listOf("Ana Silva", "123456789")))
        App.picture(activity, "promote-payment")
        App.tap(AccountScreens.shown(activity, R.id.finishPaymentButtonComponent)!!)
        App.until { "Reference" in App.texts(activity) }
        assertTrue(App.texts(activity).containsAll(listOf("Entity", "12345", "Topo 7d", "9 €")))
    }
}

/*
 * Drives the resend-activation form, reached from the account tab's sign-in notice, twice. An
 * address the test expects to be active gets the already-active message. The account made at the
 * start gets exactly one new activation mail carrying its code, after which the form gives way to
 * the sign-in form.
 */
package pt.soldatro.soldatro.resendactivationemail

import com.oblera.scm.nextgenapp.R
import localserver.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent
import start.App
import start.HostRunner

/** Resend activation e-mail: from the sign-in form, an account not yet active gets its activation e-mail again. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(HostRunner::class)
class ResendActivationEmailTest {

    @Test
    fun anActiveAccountIsToldSoAndAnInactiveOneGetsItsMailAgain() {
        // The returned code is what the mail checked later must carry.
        val code = App.newAccount("eva.resend@example.com", "eva123456")
        val activity = App.launch()
        App.tab(activity, R.id.nav_action_account)
        App.tap(activity.findViewById(R.id.noticeButton))
        App.tap(activity, activity.getString(R.string.sign_in_resend_email_link))
        val email = activity.findViewById<CJTextInputComponent>(R.id.emailTextInputComponent).editTextView
        App.picture(activity, "resend-activation-form")

        App.type(email, "ana@example.com")
        App.tap(activity, activity.getString(R.string.resend_activation_email_send_button))
        assertTrue(App.texts(activity).contains(activity.getString(R.string.resend_activation_email_already_active)))
        App.tap(activity, "OK")

        // Counting mails first lets drop(mails).single() fail if the second send produced no mail
        // or more than one.
        val mails = LocalBackend.sent().size
        App.type(email, "eva.resend@example.com")
        App.tap(activity, activity.getString(R.string.resend_activation_email_send_button))
        assertEquals("eva.resend@example.com: activate your account: code=$code", LocalBackend.sent().drop(mails).single())
        // The resend form is gone and the password field is shown, so the screen is back on
        // sign-in.
        assertTrue(activity.findViewById<CJTextInputComponent>(R.id.password_input).isShown)
        assertTrue(activity.findViewById<CJTextInputComponent>(R.id.emailTextInputComponent) == null)
    }
}

/*
 * Tests the forgot-password flow from both sign-in forms against the local back-end, reading the
 * sent message through App.mail. The first test uses the new form: submitting with no e-mail
 * raises the fill-email error, a known e-mail shows the success screen, and its button returns to
 * the password input. The second turns the new login view off through the configurator's key-value
 * storage and sends the request from the old sign-in screen. It rotates that screen before the
 * answer comes, then checks that the recreated dialog shows the sent message and that no halting
 * fragment remains. The @After removes the toggle, since that storage outlives the test's app.
 */
package pt.soldatro.soldatro.forgotpassword

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.ForgotPasswordDialog
import app.dialog.HaltingOperationFragment
import com.oblera.scm.nextgenapp.R
import eu.fenrifen.configurator.expectations.KeyValueStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent
import start.App
import start.HostRunner

/** Forgot password: from the sign-in form, the e-mail gets a new password and the success screen shows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(HostRunner::class)
class ForgotPasswordTest {

    @Test
    fun anEmptyEmailIsRefusedAndAnAccountsEmailGetsItsNewPassword() {
        // The account must exist before launch, so the e-mail typed later belongs to it.
        App.newAccount("carla.forgot@example.com", "carla12345")
        val activity = App.launch()
        App.tab(activity, R.id.nav_action_account)
        App.tap(activity.findViewById(R.id.noticeButton))
        App.tap(activity, activity.getString(R.string.dialog_forgot_password))
        App.picture(activity, "forgot-password-form")

        // Submitted with the field still empty; the error dialog's OK is tapped before typing.
        App.tap(activity, activity.getString(R.string.dialog_forgot_password_submit))
        assertTrue(App.texts(activity).contains(activity.getString(R.string.forgot_password_error_form_fill_email)))
        App.tap(activity, "OK")

        App.type(activity.findViewById<CJTextInputComponent>(R.id.email_input).editTextView, "carla.forgot@example.com")
        App.tap(activity, activity.getString(R.string.dialog_forgot_password_submit))
        App.picture(activity, "forgot-password-success")
        assertTrue(App.texts(activity).contains(activity.getString(R.string.forgot_password_success_title)))
        assertTrue(App.mail("carla.forgot@example.com").contains("one-time password"))

        App.tap(activity, activity.getString(R.string.forgot_password_success_button))
        // The success button leads back to the sign-in form, whose password input must then be
        // shown.
        assertTrue(activity.findViewById<CJTextInputComponent>(R.id.password_input).isShown)
    }

    /** The new login view goes back to its default (the configurator's storage outlives a test's app). */
    @After
    fun resetTheToggle() = KeyValueStorage().remove("ft_new_login_view")

    @Test
    fun theOldSignInsDialogShowsTheMailWasSentWhenTheScreenTurnsDuringTheRequest() {
        App.newAccount("dora.forgot@example.com", "dora12345")
        // Written before launch, so the app starts with the old sign-in view.
        KeyValueStorage().putString("ft_new_login_view", "false")
        val activity = App.launch()
        App.tab(activity, R.id.nav_action_favorits)
        App.tap(activity.findViewById(R.id.noticeButton))
        val signIn = App.next(activity)
        App.tap(App.shown(signIn, R.id.forgotten_password))
        App.type(App.window(signIn).findViewById<EditText>(R.id.confirm_email), "dora.forgot@example.com")
        // Sent, and the screen turns before the answer comes.
        App.window(signIn).findViewById<View>(R.id.action_button).performClick()
        // App.turn returns the recreated activity; the dialog and its message are looked up there,
        // not in signIn.
        val turned = App.turn(signIn) as FragmentActivity
        val sent = turned.getString(R.string.dialog_forgot_password_email_sent)
        fun message() = App.fragments(turned).filterIsInstance<ForgotPasswordDialog>().single().requireView().findViewById<TextView>(R.id.info_message).text.toString()
        // Polls until the sent message shows, then settles and checks again, so a later update
        // cannot have replaced it.
        App.until { message() == sent }
        App.settle()
        assertEquals(sent, message())
        // No HaltingOperationFragment may be left in the recreated screen once the answer has
        // arrived.
        assertTrue(App.fragments(turned).none { it is HaltingOperationFragment })
        assertTrue(App.mail("dora.forgot@example.com").contains("one-time password"))
    }
}

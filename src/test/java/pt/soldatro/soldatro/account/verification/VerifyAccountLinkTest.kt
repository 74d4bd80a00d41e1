/*
 * Drives the app from a mailed verification link through to phone verification, against the local
 * back-end, and checks each screen by its visible texts. The test first opens a link with an
 * unknown code and checks the app stays signed out. It then opens the link with the code
 * App.newAccount returned, which signs in and shows the phone form. The phone code is entered
 * twice: a wrong code must raise the error dialog before the code read from the sent message is
 * accepted. The success screen's continue button must then land on the ads tab.
 */
package pt.soldatro.soldatro.account.verification

import android.content.Intent
import android.net.Uri
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent
import start.App
import start.HostRunner

/**
 * Verifying the account from the e-mail link, and phone verification: the link the
 * back-end mailed activates the account and signs it in, then the phone gets its code.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(HostRunner::class)
class VerifyAccountLinkTest {

    /**
     * Builds a view intent for the verifyemail path with the code as its query parameter, so the
     * two launches differ only in the code.
     */
    private fun link(code: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://classifieds.example/login/verifyemail?code=$code"))

    @Test
    fun theMailedLinkActivatesTheAccountAndThePhoneIsVerifiedWithItsCode() {
        // The returned code is the one the back-end expects in the link, and the second launch
        // must use it for the account to activate.
        val code = App.newAccount("gil.verify@example.com", "gil123456")

        // A link with a code the back-end never sent closes its screen, signed out.
        val wrong = App.launch(link("000000"))
        assertFalse(App.texts(wrong).contains(wrong.getString(R.string.dialog_processing)))
        // The session is checked after the wrong link, so the signed-in state seen later can only
        // come from the right code.
        assertFalse(app.cache2.ServiceLocator.getAccountManager().isLoggedIn)

        val activity = App.launch(link(code))
        // App.until polls until the phone number input is shown, so the picture and the assertions
        // below run after the verification's answer reaches the screen.
        App.until { activity.findViewById<CJTextInputComponent>(R.id.phoneNumberInput)?.isShown == true }
        App.picture(activity, "verify-account-success")
        assertTrue(App.texts(activity).contains(activity.getString(R.string.account_verification_success_caption)))
        assertTrue(app.cache2.ServiceLocator.getAccountManager().isLoggedIn)

        // The number typed here is the one App.mail is later asked for, so the code is read from
        // the message sent to it.
        App.type(activity.findViewById<CJTextInputComponent>(R.id.phoneNumberInput).editTextView, "961234567")
        App.tap(activity, activity.getString(R.string.account_verification_success_send_code))
        App.until { activity.findViewById<CJTextInputComponent>(R.id.validationCodeInput)?.isShown == true }
        App.picture(activity, "verify-phone-code")
        val field = activity.findViewById<CJTextInputComponent>(R.id.validationCodeInput).editTextView
        // A code expected to be refused; its error dialog's OK is tapped before the same field is
        // typed into again.
        App.type(field, "000000")
        App.tap(activity, activity.getString(R.string.phone_verification_code_submit))
        assertTrue(App.texts(activity).contains(activity.getString(R.string.phone_verification_code_error_dialog_title)))
        App.tap(activity, "OK")

        // The code is the message text after "verification code "; substringAfter returns the
        // whole text when that phrase is missing.
        App.type(field, App.mail("961234567").substringAfter("verification code "))
        App.tap(activity, activity.getString(R.string.phone_verification_code_submit))
        App.picture(activity, "verify-phone-success")
        assertTrue(App.texts(activity).contains(activity.getString(R.string.phone_verification_success_caption)))

        App.tap(activity, activity.getString(R.string.phone_verification_success_continue))
        assertFalse(App.texts(activity).contains(activity.getString(R.string.phone_verification_success_caption)))
        // After continuing, the bottom navigation's selected item must be the ads tab.
        assertEquals(R.id.nav_action_ads, activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navbar).selectedItemId)
    }
}

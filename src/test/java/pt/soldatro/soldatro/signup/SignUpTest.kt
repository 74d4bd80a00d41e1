/*
 * Walks the register form reached through the account tab's sign-in notice. Mismatched passwords
 * show an error; matching ones show the success modal and put a verify-email link in that
 * address's mail; confirming the modal returns to the sign-in form. A second test reads each
 * field's input type to check the keyboard and the masking.
 */
package pt.soldatro.soldatro.signup

import android.text.InputType
import android.view.View
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent
import start.App
import start.HostRunner

/** Register: from the sign-in form, a new account is made and its activation link mailed. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(HostRunner::class)
class SignUpTest {

    @Test
    fun differentPasswordsAreRefusedAndANewEmailIsRegistered() {
        val activity = App.launch()
        App.tab(activity, R.id.nav_action_account)
        App.tap(activity.findViewById(R.id.noticeButton))
        App.tap(activity, activity.getString(R.string.sign_in_secondary_button_title))
        App.type(activity.findViewById<CJTextInputComponent>(R.id.emailTextInputComponent).editTextView, "filipa.new@example.com")
        App.type(activity.findViewById<CJTextInputComponent>(R.id.passwordTextInputComponent).editTextView, "filipa12345")
        val confirm = activity.findViewById<CJTextInputComponent>(R.id.confirmPasswordTextInputComponent)
        App.type(confirm.editTextView, "filipa54321")
        // Terms are accepted by tapping the image inside the terms row, looked up within that row
        // so that another buttonImageView elsewhere is not hit.
        App.tap(activity.findViewById<View>(R.id.termsAndPrivacyRowComponent).findViewById(R.id.buttonImageView))
        App.picture(activity, "sign-up-form")
        App.tap(activity, activity.getString(R.string.sign_up_button_title))
        assertTrue(App.texts(activity).contains(activity.getString(R.string.sign_up_password_not_same_error)))

        // Only the confirmation is retyped; the e-mail and password keep the values typed above.
        App.type(confirm.editTextView, "filipa12345")
        App.tap(activity, activity.getString(R.string.sign_up_button_title))
        App.picture(activity, "sign-up-success")
        assertTrue(App.texts(activity).contains(activity.getString(R.string.sign_up_success_info_modal_title)))
        // Only the path and the code key are checked, not the code's value.
        assertTrue(App.mail("filipa.new@example.com").contains("/login/verifyemail?code="))

        App.tap(activity, activity.getString(R.string.info_modal_button))
        // After the modal, the sign-in form's password field is shown.
        assertTrue(activity.findViewById<CJTextInputComponent>(R.id.password_input).isShown)
    }

    /** The form's fields bring the e-mail keyboard and masked password entry, not a bare variation with no keyboard class. */
    @Test
    fun theFieldsTakeAnEmailAndPasswords() {
        val activity = App.launch()
        App.tab(activity, R.id.nav_action_account)
        App.tap(activity.findViewById(R.id.noticeButton))
        App.tap(activity, activity.getString(R.string.sign_in_secondary_button_title))
        // Masking keeps the class and variation bits and drops the flags, so an e-mail field that
        // also sets a TYPE_TEXT_FLAG bit still equals TYPE_CLASS_TEXT or
        // TYPE_TEXT_VARIATION_EMAIL_ADDRESS.
        val type = { id: Int -> activity.findViewById<CJTextInputComponent>(id).editTextView.inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION) }
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, type(R.id.emailTextInputComponent))
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, type(R.id.passwordTextInputComponent))
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, type(R.id.confirmPasswordTextInputComponent))
    }
}

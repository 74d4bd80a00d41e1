package pt.soldatro.soldatro.forgotpassword

import com.oblera.scm.nextgenapp.R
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
        App.newAccount("carla.forgot@example.com", "carla12345")
        val activity = App.launch()
        App.tab(activity, R.id.nav_action_account)
        App.tap(activity.findViewById(R.id.noticeButton))
        App.tap(activity, activity.getString(R.string.dialog_forgot_password))
        App.picture(activity, "forgot-password-form")

        App.tap(activity, activity.getString(R.string.dialog_forgot_password_submit))
        assertTrue(App.texts(activity).contains(activity.getString(R.string.forgot_password_error_form_fill_email)))
        App.tap(activity, "OK")

        App.type(activity.findViewById<CJTextInputComponent>(R.id.email_input).editTextView, "carla.forgot@example.com")
        App.tap(activity, activity.getString(R.string.dialog_forgot_password_submit))
        App.picture(activity, "forgot-password-success")
        assertTrue(App.texts(activity).contains(activity.getString(R.string.forgot_password_success_title)))
        assertTrue(App.mail("carla.forgot@example.com").contains("one-time password"))

        App.tap(activity, activity.getString(R.string.forgot_password_success_button))
        assertTrue(activity.findViewById<CJTextInputComponent>(R.id.password_input).isShown)
    }
}

package pt.soldatro.soldatro.changePassword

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
 * Change password: from the program's start, signed in, the account's "Security" card
 * opens the form; passwords that do not match are refused with their error, matching ones change
 * it (its alert's OK returns to the account), and after signing out the new password signs in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(HostRunner::class)
class ChangePasswordTest {

    @Test
    fun aMismatchIsRefusedAndTheNewPasswordSignsIn() {
        App.activeAccount("caio.pass@example.com", "caio12345")
        val activity = App.launch()
        App.signIn(activity, "caio.pass@example.com", "caio12345")
        App.until { "Security" in App.texts(activity) }
        App.tap(activity, "Security")
        fun field(id: Int) = activity.findViewById<CJTextInputComponent>(id).editTextView

        App.type(field(R.id.newPasswordTextInputComponent), "nova12345")
        App.type(field(R.id.passwordConfirmationTextInputComponent), "nova12346")
        App.tap(activity, "Save")
        App.picture(activity, "change-password-mismatch")
        assertEquals(2, App.texts(activity).count { it == activity.getString(R.string.error_password_mismatch) })

        App.type(field(R.id.passwordConfirmationTextInputComponent), "nova12345")
        App.tap(activity, "Save")
        App.until { activity.getString(R.string.password_changed) in App.texts(activity) }
        App.tap(activity, "OK")
        assertTrue("Security" in App.texts(activity))
        assertFalse(activity.getString(R.string.change_password_title) in App.texts(activity))

        App.tap(App.shown(activity, R.id.optionsImageView))
        App.tap(activity, activity.getString(R.string.more_settings_logout))
        App.tap(activity, activity.getString(pt.soldatro.common.R.string.button_yes))
        App.signIn(activity, "caio.pass@example.com", "nova12345")
        // (posting notifications is off on the host: its notice's OK may come before or after the account)
        assertTrue(App.until {
            if ("OK" in App.texts(activity)) App.tap(activity, "OK")
            App.texts(activity).containsAll(listOf("caio.pass", "Security"))
        })
    }
}

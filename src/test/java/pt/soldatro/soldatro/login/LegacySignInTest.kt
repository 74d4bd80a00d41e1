package pt.soldatro.soldatro.login

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.oblera.scm.nextgenapp.R
import eu.fenrifen.configurator.expectations.KeyValueStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.App
import start.HostRunner

/** Legacy sign-in: with the new login view turned off in the configurator, a tab's notice opens the old sign-in screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(HostRunner::class)
class LegacySignInTest {

    /** The toggle goes back to its default (the configurator's storage outlives this test's app). */
    @After
    fun resetTheToggle() = KeyValueStorage().remove("ft_new_login_view")

    @Test
    fun aWrongPasswordIsRefusedAndARightOneSignsInOntoTheTab() {
        // The new login view turned off, in the debug configurator's storage.
        KeyValueStorage().putString("ft_new_login_view", "false")
        val activity = App.launch()
        App.tab(activity, R.id.nav_action_favorits)
        App.tap(activity.findViewById(R.id.noticeButton))
        val signIn = App.next(activity)
        App.picture(signIn, "legacy-sign-in")
        assertEquals(signIn.getString(R.string.sign_in_email_title), signIn.findViewById<TextInputLayout>(R.id.input_email).hint)
        assertTrue(signIn.findViewById<Button>(R.id.submit_button).text.toString() == signIn.getString(R.string.action_login))

        App.type(signIn.findViewById<EditText>(R.id.email), "ana@example.com")
        App.type(signIn.findViewById<EditText>(R.id.password), "wrong-password")
        App.tap(signIn.findViewById(R.id.submit_button))
        assertTrue(App.texts(signIn).contains(signIn.getString(R.string.message_form_fill_invalid_credentials)))
        assertFalse(signIn.isFinishing)

        App.type(signIn.findViewById<EditText>(R.id.password), "ana12345")
        App.tap(signIn.findViewById(R.id.submit_button))
        App.until { signIn.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)
        // Android hands the result back to the tab that asked.
        shadowOf(activity).receiveResult(Intent(activity, SignInActivity::class.java), shadowOf(signIn).resultCode, null)
        App.until { App.fragment(activity, "FavoritesPagerFragment_TAG")?.view?.isShown == true }
        assertTrue(App.fragment(activity, "FavoritesPagerFragment_TAG")!!.requireView().isShown)
    }
}

package account.ui

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.App
import start.HostRunner

/**
 * Account home: from the program's start, signed in through the account tab's notice and
 * the sign-in form, the account tab shows the account screen with the profile the back-end holds
 * and its cards, under a header with no back arrow.
 */
@RunWith(HostRunner::class)
class AccountFragmentTest {

    @Test
    fun theAccountTabShowsTheSignedInProfile() {
        val activity = App.launch()
        App.signIn(activity, "ana@example.com", "ana12345")
        App.until { "Ana Silva" in App.texts(activity) }

        assertTrue(App.fragments(activity).any { it is AccountFragment && it.isResumed })
        assertTrue(App.texts(activity).containsAll(listOf("Ana Silva", "My ads", "Personal data", "Notifications", "Coins", "Security")))
        // The tab's root header has no back arrow (it would close the app).
        val header = App.find(activity.window.decorView) { it is Toolbar && it.findViewById<View>(R.id.optionsImageView) != null } as Toolbar
        assertNull(header.navigationIcon)
    }
}

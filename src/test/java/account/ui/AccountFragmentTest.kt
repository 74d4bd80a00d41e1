package account.ui

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.App
import start.HostRunner

/**
 * Job 39 (account home): from the program's start, signed in through the account tab's notice and
 * the sign-in form, the account tab shows the account screen with the profile the back-end holds
 * and its cards.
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
    }
}

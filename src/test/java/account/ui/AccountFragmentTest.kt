package account.ui

import app.cache2.ServiceLocator
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import pt.soldatro.legacy.data.core.client.auth.BasicAuth
import pt.soldatro.soldatro.AccountWiring
import start.HostRunner

/**
 * Job 39 (account home): from the program's start, with the account signed in as the app's login
 * screen signs it in (the user session of app.cache2's locator), the account tab shows the account
 * screen with the profile the back-end holds.
 */
@RunWith(HostRunner::class)
class AccountFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AccountWiring.backend()
    }

    @After
    fun done() = AccountWiring.stop()

    @Test
    fun theAccountTabShowsTheSignedInProfile() {
        val session = ServiceLocator.getUserSession()
        session.signIn(BasicAuth("ana@example.com", "ana12345"))
        AccountWiring.idleUntil { session.isLoggedIn && session.accountModel != null }

        val activity = AccountWiring.openAccountTab()
        AccountWiring.idleUntil { "Ana Silva" in AccountWiring.texts(activity.window.decorView) }

        assertTrue(AccountWiring.fragments(activity.supportFragmentManager).any { it is AccountFragment && it.isResumed })
        assertTrue("Ana Silva" in AccountWiring.texts(activity.window.decorView))
    }
}

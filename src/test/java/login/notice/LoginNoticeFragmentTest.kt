package login.notice

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import pt.soldatro.soldatro.AccountWiring
import start.HostRunner

/** Job 49 (login-gate notice): from the program's start, the account tab's notice and its login button. */
@RunWith(HostRunner::class)
class LoginNoticeFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AccountWiring.backend()
    }

    @After
    fun done() = AccountWiring.stop()

    @Test
    fun theLoginButtonOpensSignIn() {
        val signIn = AccountWiring.openSignIn(AccountWiring.openAccountTab())

        assertTrue(signIn.isResumed)
    }
}

package pt.soldatro.soldatro.account.accountv2.notifications

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.core.models.UserNotificationType
import pt.soldatro.soldatro.AccountWiring

/** Job 47 (notification preferences): the screen's view model, from its Factory, for a signed-in account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountNotificationsViewModelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AccountWiring.backend()
    }

    @Before
    fun wire() {
        AccountWiring.start()
    }

    @After
    fun done() = AccountWiring.stop()

    @Test
    fun aToggledNotificationIsSavedToTheAccount() {
        val accounts = AccountWiring.newAccount("helena@example.com", "helena1234")
        val promo = { "promo" in accounts.account.notifications.split(",") }
        val before = promo()
        val viewModel = AccountNotificationsViewModel.Factory().create(AccountNotificationsViewModel::class.java)

        viewModel.loadAccount()
        viewModel.toggleNotification(UserNotificationType.Promo)
        viewModel.updateAccount()
        AccountWiring.idleUntil { viewModel.actions.replayCache.lastOrNull() is AccountNotificationsAction.DataLoaded && promo() != before }

        assertEquals(!before, promo())
    }
}

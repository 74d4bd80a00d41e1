package pt.soldatro.soldatro.account.edit

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.core.location.LocationByZipCodeOperation
import pt.soldatro.soldatro.AccountWiring

/**
 * Job 45 (edit profile): the screen's view model, from its Factory, with the location its
 * postal-code lookup finds, for a signed-in account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditAccountFragmentViewModelTest {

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
    fun savesNamePhoneAndLocationAndAnEmptyNameNeverReachesTheServer() {
        val accounts = AccountWiring.newAccount("ivo@example.com", "ivo123456")
        val viewModel = EditAccountFragmentViewModel.Factory().create(EditAccountFragmentViewModel::class.java)
        viewModel.loadAccount()
        var located = false
        LocationByZipCodeOperation("1050-001") { model, _ ->
            model?.setZipCode("1050-001")
            viewModel.setRegion(model)
            located = true
        }
        AccountWiring.idleUntil { located }

        viewModel.setName("")
        viewModel.setPhone("961234567")
        viewModel.save()
        AccountWiring.idleUntil { viewModel.actionLiveData.value != null }
        assertEquals(setOf("name"), (viewModel.actionLiveData.value!!.getContent() as EditAccountAction.ValidationFailed).errors.keys)

        viewModel.setName("Ivo Santos")
        viewModel.save()
        AccountWiring.idleUntil { accounts.account.name == "Ivo Santos" }
        assertEquals("961234567", accounts.account.phone)
        assertEquals("Avenidas Novas", accounts.account.region?.leaf?.label)
    }
}

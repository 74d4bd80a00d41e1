package pt.soldatro.soldatro.solranor.v2

import com.squareup.otto.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import pt.soldatro.soldatro.BrowseWiring
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.location.LocationByZipCodeOperation
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.bus.messages.AdInsertionSubmissionMessage
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.backend.managers.AdActionManager
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.legacy.models.submodels.PrivateAd

/**
 * Job 38 (edit my ad): the draft manager that the wizard's
 * navigation fragment builds, filled as the wizard's pickers fill it, submitted to the local back-end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdActionManagerTest {

    @get:Rule
    val fresh = BrowseWiring.Fresh()

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = BrowseWiring.backend()
    }

    private lateinit var accounts: AccountManager
    private var submitted: AdInsertionSubmissionMessage? = null
    private val bus = object {
        @Subscribe
        fun on(message: AdInsertionSubmissionMessage) { submitted = message }
    }

    @Before
    fun wire() {
        BrowseWiring.appServices()
        BrowseWiring.signIn("bruno@example.com", "bruno12345")
        accounts = ServiceLocator.getAccountManager()
        val config = ServiceLocator.getConfigManager()
        config.startFetch()
        BrowseWiring.idleUntil {
            config.filtersEntity != null &&
                ServiceLocator.getDaoManager().categoryDao.findByCode("5040", "insert_category_data") != null
        }
        ServiceLocator.getMessageBus().register(bus)
    }

    /** A new ad's draft: category, type, location by postcode, title and description. */
    private fun draft(subject: String): AdActionManager {
        val manager = AdActionManager(accounts, ServiceLocator.getAppContext(), false)
        val parameters = manager.searchParameterManager
        parameters.setCategory(ServiceLocator.getDaoManager().categoryDao.findByCode("5040", "insert_category_data"))
        val type = parameters.parameterStates["type"] as ParameterState
        parameters.updateParameter(type.definition, SingleParameterValue("s"))
        var region: RegionPathApiModel? = null
        LocationByZipCodeOperation("1400-206") { location, _ -> region = location }
        BrowseWiring.idleUntil { region != null }
        parameters.setRegionPath(region)
        manager.setSubject(subject)
        manager.setBody("16 GB de memória, como novo")
        return manager
    }

    private fun submit(manager: AdActionManager): AdInsertionSubmissionMessage {
        submitted = null
        manager.submitAd()
        BrowseWiring.idleUntil { submitted != null }
        return submitted!!
    }

    private fun publicAd(id: String) =
        BrowseWiring.await { Container.useCases.providePublicAd().execute(id) } as AdDetailsApiModel

    @Test
    fun editsMyAdFromItsPrivateCopy() {
        val id = submit(draft("Portátil antigo")).reply.ad.adId
        val mine = BrowseWiring.await { Container.useCases.providePrivateAd().execute(accounts.accountId, id) } as PrivateAd

        val manager = AdActionManager(accounts, ServiceLocator.getAppContext(), true)
        manager.setCleanPrivateId(mine.ad.cleanPrivateId)
        manager.setPendingId(mine.ad.cleanId)
        manager.loadFromPrivateAd(mine)
        manager.setSubject("Portátil revisto")
        assertFalse(submit(manager).hasError())

        assertEquals("Portátil revisto", publicAd(id).ad.subject)
    }
}

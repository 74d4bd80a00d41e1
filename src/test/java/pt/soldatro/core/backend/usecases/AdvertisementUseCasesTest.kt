package pt.soldatro.core.backend.usecases

import localserver.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.models.ModelReportAdRequest
import pt.soldatro.core.models.ModelSendEmail
import pt.soldatro.core.models.ModelSendEmailResponse
import pt.soldatro.core.models.ResponseState
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.soldatro.BrowseWiring
import pt.soldatro.soldatro.BrowseWiring.await

/**
 * Jobs 18 (view one ad), 22 (e-mail the seller) and 24 (report an ad): the ad view's use cases from
 * the core Container, registered as MainApplication registers it, against the local back-end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdvertisementUseCasesTest {

    @get:Rule
    val fresh = BrowseWiring.Fresh()

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = BrowseWiring.backend()
    }

    @Before
    fun wire() {
        BrowseWiring.container()
    }

    @Test
    fun opensOneAdByItsPublicId() {
        val ad = await { Container.useCases.providePublicAd().execute("1004") } as AdDetailsApiModel
        assertEquals("Apartamento T2 em Belém", ad.ad.subject)
    }

    @Test
    fun mailsTheSellerFromTheSignedInAccount() {
        val userId = BrowseWiring.signIn("ana@example.com", "ana12345")
        val sent = await {
            Container.useCases.provideSendEmail()
                .sendEmail(ModelSendEmail(userId, "Ana", null, "Ainda está disponível?", false), "1001")
        }
        assertSame(ModelSendEmailResponse.Success, sent)
        assertTrue(LocalBackend.sent().any { it.startsWith("bruno@example.com: reply to ad 1001 from Ana") && it.endsWith("Ainda está disponível?") })
    }

    @Test
    fun reportsAnAdWithAReason() {
        val accountId = BrowseWiring.signIn("ana@example.com", "ana12345")
        val reported = await {
            Container.useCases.provideReportAd().reportAd(ModelReportAdRequest("1002", "fraud", "Pede pagamento adiantado"), accountId)
        }
        assertSame(ResponseState.Success, reported)
    }
}

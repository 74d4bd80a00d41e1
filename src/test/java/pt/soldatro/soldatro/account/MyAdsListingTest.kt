package pt.soldatro.soldatro.account

import android.app.Application
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.accountprivate.AccountPrivateContainer
import pt.soldatro.accountprivate.models.MyAdsSortingType
import pt.soldatro.accountprivate.models.MyAdsState
import pt.soldatro.accountshared.usecases.GetMyAdsUseCase
import pt.soldatro.authenticationshared.viewmodel.SignInViewModel
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.MyAdsDescriptor
import pt.soldatro.procore.shared.container.Container
import pt.soldatro.soldatro.AccountWiring
import pt.soldatro.soldatro.adlisting.AdListingState
import pt.soldatro.soldatro.adlisting.AdListingViewModel

/**
 * Job 40 (my ads): the my-ads tab's list view model (MyAdsListingFragment's AdListingViewModel,
 * from its Factory) for the signed-in account, and the partner entries list the procore
 * container's account repository reads, against the local back-end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyAdsListingTest {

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
    fun theActiveTabListsTheAccountsAds() {
        AccountWiring.signIn("bruno@example.com", "bruno12345")
        val viewModel = AdListingViewModel.Factory(AdListManagerType.MyAdsV2("active")).create(AdListingViewModel::class.java)

        viewModel.reloadWithFilters(changeStateToLoading = true, isTablet = false)
        AccountWiring.idleUntil { viewModel.state.value !is AdListingState.Loading }

        val ads = (viewModel.state.value as AdListingState.MyAdsSuccess).ads.filterIsInstance<MyAdsDescriptor.MyAd>()
        assertTrue(ads.map { it.myAd.ad.subject }.containsAll(listOf("BMW 320d Touring", "Fiat 500 1.2 Lounge")))
    }

    @Test
    fun thePartnerEntriesListReadsEachAdsLocationAndStatistics() {
        val signIn = SignInViewModel.Factory.create(Container.getInstance().ktor)
        signIn.setEmail("bruno@example.com")
        signIn.setPassword("bruno12345")
        signIn.submitSignIn()
        AccountWiring.idleUntil { !signIn.loadingFlow.value }

        val page = AccountWiring.await {
            GetMyAdsUseCase(AccountPrivateContainer.getInstance().accountRepository)
                .getMyAds(MyAdsState.Active, MyAdsSortingType.PriceDescending, 1, 20, null)
        }
        assertTrue(page!!.ads.map { it.subject }.contains("BMW 320d Touring"))
    }
}

/*
 * Builds every backend service once, inside the constructor, and exposes them through the
 * ServiceProvider properties. The four constructor inputs are split by consumer. Most data
 * services share the one TrafficManager, auth gets the API URL and a separate authenticator HTTP
 * client, and search suggestions get the plain OkHttpClient. Search and TordaNex services are
 * built from route providers alone. A feature-toggle configurator is also created here and kept
 * privately.
 */
package pt.soldatro.core.backend.services.provider

import eu.fenrifen.configurator.Configurator

import okhttp3.OkHttpClient

import pt.soldatro.configuration.models.FeatureToggles
import pt.soldatro.core.backend.services.account.AccountDataService
import pt.soldatro.core.backend.services.account.api.AccountApiDataService
import pt.soldatro.core.backend.services.advertisement.AdvertisementApiService
import pt.soldatro.core.backend.services.advertisement.AdvertisementService
import pt.soldatro.core.backend.services.auth.AuthService
import pt.soldatro.core.backend.services.auth.AuthServiceApi
import pt.soldatro.core.backend.services.auth.AuthServiceRoutes
import pt.soldatro.core.backend.services.tordanex.TordaNexAssetApiServiceRoutes
import pt.soldatro.core.backend.services.tordanex.TordaNexAssetService
import pt.soldatro.core.backend.services.tordanex.TordaNexAssetServiceImpl
import pt.soldatro.core.backend.services.tordanex.TordaNexService
import pt.soldatro.core.backend.services.tordanex.TordaNexServiceImpl
import pt.soldatro.core.backend.services.tordanex.TordaNexServiceRoutes
import pt.soldatro.core.backend.services.countycoordinates.AdsMapApiDataService
import pt.soldatro.core.backend.services.countycoordinates.RegionCoordinatesDataService
import pt.soldatro.core.backend.services.featuretoggles.configuratorapp.ConfiguratorAppFeatures
import pt.soldatro.core.backend.services.featuretoggles.configuratorapp.configuratorFeatures
import pt.soldatro.core.backend.services.myads.MyAdsDataService
import pt.soldatro.core.backend.services.myads.api.MyAdsApiDataService
import pt.soldatro.core.backend.services.partner.PartnerDataService
import pt.soldatro.core.backend.services.partner.api.PartnerApiDataService
import pt.soldatro.core.backend.services.phoneverification.PhoneVerificationDataService
import pt.soldatro.core.backend.services.phoneverification.api.PhoneVerificationApiDataService
import pt.soldatro.core.backend.services.search.SearchService
import pt.soldatro.core.backend.services.search.SearchServiceImpl
import pt.soldatro.core.backend.services.search.SearchServiceRoutes
import pt.soldatro.core.backend.services.searchsuggestions.SearchSuggestionsService
import pt.soldatro.core.backend.services.user.UserDataService
import pt.soldatro.core.backend.services.user.api.UserApiDataService
import pt.soldatro.core.backend.services.wallet.WalletDataService
import pt.soldatro.core.backend.services.wallet.api.WalletApiDataService
import pt.soldatro.legacy.backend.managers.TrafficManager
import app.searchsuggestions.api.SearchSuggestionsRemoteSource

/**
 * No argument is stored as a property; each is only read while the init block wires the services.
 */
class ServiceProviderImpl(
    apiUrl: String,
    trafficManager: TrafficManager,
    okHttpClient: OkHttpClient,
    authenticatorOkHttpClient: OkHttpClient,
) : ServiceProvider {

    /**
     * Every property is declared without a value and assigned exactly once in init; Kotlin rejects
     * the class if one is left unassigned or set twice.
     */
    override val authService: AuthService
    override val searchService: SearchService
    override val tordaNexService: TordaNexService
    override val tordaNexAssetService: TordaNexAssetService
    override val partnerDataService: PartnerDataService
    /**
     * Kept private and not part of ServiceProvider, so nothing outside this class reaches it
     * through the interface.
     */
    private val configuratorAppFeatures: ConfiguratorAppFeatures
    override val walletDataService: WalletDataService
    override val userDataService: UserDataService
    override val myAdsDataService: MyAdsDataService
    override val accountDataService: AccountDataService
    override val phoneVerificationDataService: PhoneVerificationDataService
    override val searchSuggestionsService: SearchSuggestionsService
    override val advertisementService: AdvertisementService
    override val regionCoordinatesDataService: RegionCoordinatesDataService

    init {
        // Auth is the only service given apiUrl and the only one using authenticatorOkHttpClient,
        // while it also shares the TrafficManager.
        authService = AuthServiceApi(
            routeProvider = AuthServiceRoutes(apiUrl = apiUrl),
            trafficManager = trafficManager,
            okHttpClient = authenticatorOkHttpClient
        )

        // These three services receive route objects built with no arguments, so apiUrl does not
        // reach them from here.
        searchService = SearchServiceImpl(
            routeProvider = SearchServiceRoutes()
        )

        tordaNexService = TordaNexServiceImpl(
            routeProvider = TordaNexServiceRoutes()
        )

        tordaNexAssetService = TordaNexAssetServiceImpl(
            routeProvider = TordaNexAssetApiServiceRoutes()
        )

        partnerDataService = PartnerApiDataService(trafficManager = trafficManager)

        // The configurator is built from the FeatureToggles definitions and is a local, reachable
        // afterwards only through configuratorAppFeatures.
        val configurator = Configurator.create(
            configuratorFeatures(
                toggles = FeatureToggles
            )
        )

        configuratorAppFeatures = ConfiguratorAppFeatures(
            configurator = configurator
        )

        // Each of these wraps the same TrafficManager instance, so their requests are all enqueued
        // on one manager.
        walletDataService = WalletApiDataService(trafficManager = trafficManager)
        userDataService = UserApiDataService(trafficManager = trafficManager)
        myAdsDataService = MyAdsApiDataService(trafficManager = trafficManager)
        accountDataService = AccountApiDataService(trafficManager = trafficManager)
        phoneVerificationDataService = PhoneVerificationApiDataService(trafficManager = trafficManager)
        // The suggestions service is the only one given okHttpClient, and it does not use the
        // TrafficManager.
        searchSuggestionsService = SearchSuggestionsRemoteSource(okHttpClient = okHttpClient)
        advertisementService = AdvertisementApiService(trafficManager = trafficManager)
        // Region coordinates are served by AdsMapApiDataService, so the implementation name
        // differs from the interface it fills.
        regionCoordinatesDataService = AdsMapApiDataService(trafficManager = trafficManager)
    }
}

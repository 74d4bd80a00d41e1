package app.di3

import account.data.FilterCallbacks
import app.account.remote.AccountRemoteDataSource
import app.account.api.AccountApi
import app.adphone.AdPhoneNumberFetcher
import app.ads2.AdApi
import app.ads2.AdApiService
import app.auth2.ApiRouteProvider
import app.auth2.AuthApi
import app.auth2.AuthRemoteDataSource
import app.tordanex.AssetsService
import app.tordanex.TordaNexAssetsClient
import app.tordanex.TordaNexAssetsDelegate
import app.tordanex.TordaNexRouteProviderImpl
import app.tordanex.TordaNexService
import app.tordanex.TordaNexServiceImpl
import app.soldenia.CountyCoordinatesRepository
import app.soldenia.RegionSearchApi
import app.features.FeatureTogglesDataService
import app.filter.ConfigFilter
import app.myads.MyAdsDataService
import app.myads2.MyAdsRepository
import app.searchlegacy.NotificationListener
import search4.SearchLegacyService
import app.searchlegacy.SearchLegacyServiceImpl
import suggestions.SearchSuggestionsApi
import app.searchsuggestions.api.SearchSuggestionsRemoteSource
import pt.soldatro.core.backend.services.user.UserDataService
import pt.soldatro.core.backend.services.phoneverification.PhoneVerificationDataService
import app.verification.data.PhoneVerificationRepository
import config.json.JsonFeatureConfig
import data.partner.PartnerApi
import eu.fenrifen.configurator.Configurator
import okhttp3.OkHttpClient
import wallet.TordaNexWalletService
import app.wallet.WalletApi
import java.io.InputStream

class ServiceContainer(apiUrl: String,
                       trafficManager: FilterCallbacks,
                       okHttpClient: OkHttpClient,
                       authenticatorOkHttpClient: OkHttpClient,
                       featuresFileStream: InputStream
) : AppComponents {
    private val api = AuthRemoteDataSource(routeProvider = ApiRouteProvider(apiUrl),
                                           trafficManager = trafficManager,
                                           okHttpClient = authenticatorOkHttpClient)

    private val searchLegacyService = SearchLegacyServiceImpl(
        nav = NotificationListener(),
    )
    private val tordaNexService = TordaNexServiceImpl(
        routeProvider = TordaNexRouteProviderImpl(trafficManager)
    )
    private val assetsService = TordaNexAssetsDelegate(
        routeProvider = TordaNexAssetsClient(trafficManager)
    )

    private val partnerApi = app.partner.PartnerApi(trafficManager = trafficManager)

    private val featureFlags = JsonFeatureConfig(featuresFileStream)
    private val itemFilter = ConfigFilter(
        Configurator.create(featureFlags.toFeatures())
    )
    private val walletApi = TordaNexWalletService(trafficManager = trafficManager)
    private val userDataService = AdPhoneNumberFetcher(
        trafficManager = trafficManager
    )
    private val myAdsDataService = MyAdsRepository(
        trafficManager = trafficManager
    )
    private val userData = AccountRemoteDataSource(
        trafficManager = trafficManager
    )
    private val phoneVerificationDataService = PhoneVerificationRepository(
        trafficManager = trafficManager
    )
    private val searchSuggestionsApi = SearchSuggestionsRemoteSource(
        okHttpClient = okHttpClient
    )

    private val adApi = AdApiService(trafficManager = trafficManager)
    private val regionSearchApi = CountyCoordinatesRepository(
        trafficManager = trafficManager
    )

    override fun getAuthApi(): AuthApi {
        return api
    }

    override fun getItemFilter(): ConfigFilter {
        return itemFilter
    }

    override fun getWalletApi(): WalletApi {
        return walletApi
    }

    override fun getPartnerApi(): PartnerApi {
        return partnerApi
    }

    override fun getUserDataService(): UserDataService {
        return userDataService
    }

    override fun getPhoneVerificationDataService(): PhoneVerificationDataService {
        return phoneVerificationDataService
    }

    override fun getAssetsService(): AssetsService {
        return assetsService
    }

    override fun getAdApi(): AdApi {
        return adApi
    }

    override fun getSearchLegacyService(): SearchLegacyService {
        return searchLegacyService
    }

    override fun getTordaNexService(): TordaNexService {
        return tordaNexService
    }

    override fun getAccountApi(): AccountApi {
        return userData
    }

    override fun getRegionSearchApi(): RegionSearchApi {
        return regionSearchApi
    }

    override fun getMyAdsDataService(): MyAdsDataService {
        return myAdsDataService
    }

    override fun getFeatureTogglesDataService(): FeatureTogglesDataService {
        return featureFlags
    }

    override fun getSearchSuggestionsApi(): SearchSuggestionsApi {
        return searchSuggestionsApi
    }


}

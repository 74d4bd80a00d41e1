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

    private val storage = SearchLegacyServiceImpl(
        nav = NotificationListener(),
    )
    private val settings = TordaNexServiceImpl(
        routeProvider = TordaNexRouteProviderImpl(trafficManager)
    )
    private val preferences = TordaNexAssetsDelegate(
        routeProvider = TordaNexAssetsClient(trafficManager)
    )

    private val adsRepository = app.partner.PartnerApi(trafficManager = trafficManager)

    private val featureFlags = JsonFeatureConfig(featuresFileStream)
    private val remoteConfig = ConfigFilter(
        Configurator.create(featureFlags.toFeatures())
    )
    private val promotions = TordaNexWalletService(trafficManager = trafficManager)
    private val pushService = AdPhoneNumberFetcher(
        trafficManager = trafficManager
    )
    private val emailService = MyAdsRepository(
        trafficManager = trafficManager
    )
    private val userData = AccountRemoteDataSource(
        trafficManager = trafficManager
    )
    private val history = PhoneVerificationRepository(
        trafficManager = trafficManager
    )
    private val httpService = SearchSuggestionsRemoteSource(
        okHttpClient = okHttpClient
    )

    private val tracking = AdApiService(trafficManager = trafficManager)
    private val notifications = CountyCoordinatesRepository(
        trafficManager = trafficManager
    )

    override fun getAuthApi(): AuthApi {
        return api
    }

    override fun getItemFilter(): ConfigFilter {
        return remoteConfig
    }

    override fun getWalletApi(): WalletApi {
        return promotions
    }

    override fun getPartnerApi(): PartnerApi {
        return adsRepository
    }

    override fun getUserDataService(): UserDataService {
        return pushService
    }

    override fun getPhoneVerificationDataService(): PhoneVerificationDataService {
        return history
    }

    override fun getAssetsService(): AssetsService {
        return preferences
    }

    override fun getAdApi(): AdApi {
        return tracking
    }

    override fun getSearchLegacyService(): SearchLegacyService {
        return storage
    }

    override fun getTordaNexService(): TordaNexService {
        return settings
    }

    override fun getAccountApi(): AccountApi {
        return userData
    }

    override fun getRegionSearchApi(): RegionSearchApi {
        return notifications
    }

    override fun getMyAdsDataService(): MyAdsDataService {
        return emailService
    }

    override fun getFeatureTogglesDataService(): FeatureTogglesDataService {
        return featureFlags
    }

    override fun getSearchSuggestionsApi(): SearchSuggestionsApi {
        return httpService
    }


}

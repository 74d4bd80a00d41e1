/*
 * Builds the repositories and services the app uses from an AppComponents bundle, a local
 * directory and an account manager, and exposes them through the Repositories interface. Every
 * property is created eagerly, once, when the provider is constructed, so each read returns the
 * same instance and a failing constructor fails the whole provider. Most entries wrap a single
 * service from the bundle, while a few combine two sources or share one.
 */
package app.services

import account.tordanex.TordaNexRepository
import account.tordanex.TordaNexRepositoryImpl
import account.data.AccountManager
import account.service.AccountApi
import account.service.AccountServiceImpl
import ads.cache.AdSearchApi
import ads.cache.FileAdStateRepository
import ads.cache.MyAdsPresenter
import ads.cache.PrivateAdListManager
import app.ad.remote.AdRepository
import app.ad.remote.AdServiceWrapper
import app.tordanex.asset.TordaNexAssetRepository
import app.tordanex.asset.TordaNexAssetsApi
import app.di3.AppComponents
import app.featuretoggles.FeatureToggles
import app.featuretoggles.RemoteFeatureToggles
import app.counter.CounterStore
import app.counter.UnreadCountSource
import app.phoneverification.data.PhoneRepository
import app.phoneverification.data.PhoneVerificationRepositoryImpl
import app.search2.SearchSuggestionsRepository
import app.search2.SearchSuggestionsSource
import app.storage2.LocalDirectory
import app.wallet.tordanex.TordaNexWalletRepository
import app.wallet.tordanex.WalletRepository
import data.auth.AuthService
import data.auth.AuthServiceImpl
import region.RegionService
import region.RegionServiceImpl
import partner.data.PartnerRepository
import search3.SearchApi
import search3.SearchApiImpl
import userdata.AdPhoneNumbersProvider
import userdata.AdPhoneNumbersRepository

class DefaultRepositoryProvider(
    services: AppComponents,
    fileManager: LocalDirectory,
    accountManager: AccountManager
) : Repositories {

    /**
     * Declared first because property initializers run in declaration order. tordaNexRepository
     * and walletRepository both read it, so they share this one instance.
     */
    private val assetsRepository: TordaNexAssetsApi =
        TordaNexAssetRepository(
            tordaNexAssetService = services.assetsService
        )

    override val tordaNexRepository: TordaNexRepository =
        TordaNexRepositoryImpl(
            assetsRepository = assetsRepository,
            tordaNexService = services.tordaNexService
        )

    override val partnerRepository: PartnerRepository =
        PartnerRepository(
            partnerDataService = services.partnerApi
        )

    /**
     * Combines the remote toggle data service with the bundle's itemFilter, which is passed in as
     * the configurator toggles source.
     */
    override val featureToggles: FeatureToggles =
        RemoteFeatureToggles(
            featureTogglesDataService = services.featureTogglesDataService,
            configuratorAppFeatureTogglesService = services.itemFilter
        )

    override val walletRepository: WalletRepository =
        TordaNexWalletRepository(
            assetsRepository = assetsRepository,
            walletDataService = services.walletApi
        )

    /**
     * Takes the bundle's searchLegacyService as its language provider.
     */
    override val searchApi: SearchApi =
        SearchApiImpl(
            languageProvider = services.searchLegacyService
        )

    override val adPhoneNumbersRepository: AdPhoneNumbersRepository =
        AdPhoneNumbersProvider(
            userDataService = services.userDataService
        )

    /**
     * Builds a three-level chain: the file-backed state repository stores under
     * fileManager.directory, the list manager persists through it, and the presenter pairs that
     * state with the ads data service. No other property shares any part of this chain.
     */
    override val adSearchApi: AdSearchApi =
        MyAdsPresenter(
            myAdsDataService = services.myAdsDataService,
            stateController = PrivateAdListManager(
                persistManager = FileAdStateRepository(
                    fileManager = fileManager,
                    directory = fileManager.directory
                )
            )
        )

    /**
     * services.accountApi is also passed to phoneRepository, so both use the same component.
     */
    override val accountApi: AccountApi =
        AccountServiceImpl(
            accountDataService = services.accountApi
        )

    /**
     * Needs both the account data service and the phone verification service.
     */
    override val phoneRepository: PhoneRepository =
        PhoneVerificationRepositoryImpl(
            accountDataService = services.accountApi,
            phoneVerificationApiDataService = services.phoneVerificationDataService
        )

    override val searchSuggestionsSource: SearchSuggestionsSource =
        SearchSuggestionsRepository(
            searchSuggestionsService = services.searchSuggestionsApi
        )

    override val adRepository: AdRepository =
        AdServiceWrapper(
            service = services.adApi
        )

    /**
     * The only property that uses the constructor's accountManager, paired here with the bundle's
     * authApi.
     */
    override val authService: AuthService =
        AuthServiceImpl(
            emailLogicService = services.authApi,
            accountManager = accountManager
        )

    /**
     * Takes no dependencies from the bundle, so each provider instance gets its own CounterStore.
     */
    override val unreadCountSource: UnreadCountSource =
        CounterStore()

    /**
     * Wraps the bundle's regionSearchApi, passed in as the redirection resolver.
     */
    override val regionService: RegionService =
        RegionServiceImpl(
            redirectionResolver = services.regionSearchApi
        )
}

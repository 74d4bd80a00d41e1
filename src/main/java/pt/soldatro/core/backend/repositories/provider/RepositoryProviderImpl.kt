/*
 * Builds every repository once, at construction, from a ServiceProvider, a file manager and an
 * account manager, and exposes them through RepositoryProvider. Kotlin runs these property
 * initializers from top to bottom, which matters because later repositories receive instances
 * built above them. The assets repository is private and shared by the TordaNex and wallet
 * repositories. Within this class, the file manager reaches only the my-ads persistence, and the
 * account manager reaches only the auth repository.
 */
package pt.soldatro.core.backend.repositories.provider

import pt.soldatro.core.backend.CJFileManager
import pt.soldatro.core.backend.repositories.account.AccountRepository
import pt.soldatro.core.backend.repositories.account.AccountRepositoryImpl
import pt.soldatro.core.backend.repositories.advertisement.AdvertisementRepository
import pt.soldatro.core.backend.repositories.advertisement.AdvertisementRepositoryImpl
import pt.soldatro.core.backend.repositories.assets.AssetsRepository
import pt.soldatro.core.backend.repositories.assets.AssetsRepositoryImpl
import pt.soldatro.core.backend.repositories.auth.AuthRepository
import pt.soldatro.core.backend.repositories.auth.AuthRepositoryImpl
import pt.soldatro.core.backend.repositories.tordanex.TordaNexRepository
import pt.soldatro.core.backend.repositories.tordanex.TordaNexRepositoryImpl
import pt.soldatro.core.backend.repositories.interstitialpubcounter.InterstitialPubCounterRepository
import pt.soldatro.core.backend.repositories.interstitialpubcounter.InterstitialPubCounterRepositoryImpl
import pt.soldatro.core.backend.repositories.mapregionrepository.MapRegionRepository
import pt.soldatro.core.backend.repositories.mapregionrepository.MapRegionRepositoryImpl
import pt.soldatro.core.backend.repositories.myads.MyAdsPersistManagerImpl
import pt.soldatro.core.backend.repositories.myads.MyAdsRepository
import pt.soldatro.core.backend.repositories.myads.MyAdsRepositoryImpl
import pt.soldatro.core.backend.repositories.myads.MyAdsStateController
import pt.soldatro.core.backend.repositories.partner.PartnerRepository
import pt.soldatro.core.backend.repositories.phoneverification.PhoneVerificationRepository
import pt.soldatro.core.backend.repositories.phoneverification.PhoneVerificationRepositoryImpl
import pt.soldatro.core.backend.repositories.search.SearchRepository
import pt.soldatro.core.backend.repositories.search.SearchRepositoryImpl
import pt.soldatro.core.backend.repositories.searchsuggestions.SearchSuggestionsRepository
import pt.soldatro.core.backend.repositories.searchsuggestions.SearchSuggestionsRepositoryImpl
import pt.soldatro.core.backend.repositories.user.UserRepository
import pt.soldatro.core.backend.repositories.user.UserRepositoryImpl
import pt.soldatro.core.backend.repositories.wallet.WalletRepository
import pt.soldatro.core.backend.repositories.wallet.WalletRepositoryImpl
import pt.soldatro.core.backend.services.provider.ServiceProvider
import pt.soldatro.legacy.backend.managers.AccountManager

class RepositoryProviderImpl(
    services: ServiceProvider,
    fileManager: CJFileManager,
    accountManager: AccountManager
) : RepositoryProvider {

    /**
     * This must stay above tordaNexRepository and walletRepository: if it were declared below
     * them, their initializers would run first and receive null, since the field is not yet
     * assigned.
     */
    private val assetsRepository: AssetsRepository =
        AssetsRepositoryImpl(
            tordaNexAssetService = services.tordaNexAssetService
        )

    /**
     * It receives the same assetsRepository object as walletRepository, so both work through one
     * shared instance.
     */
    override val tordaNexRepository: TordaNexRepository =
        TordaNexRepositoryImpl(
            assetsRepository = assetsRepository,
            tordaNexService = services.tordaNexService
        )

    /**
     * The cache inside this instance lives as long as the provider, so partner lookups stay cached
     * for the provider's lifetime.
     */
    override val partnerRepository: PartnerRepository =
        PartnerRepository(
            partnerDataService = services.partnerDataService
        )

    override val walletRepository: WalletRepository =
        WalletRepositoryImpl(
            assetsRepository = assetsRepository,
            walletDataService = services.walletDataService
        )

    override val searchRepository: SearchRepository =
        SearchRepositoryImpl(
            searchService = services.searchService
        )

    override val userRepository: UserRepository =
        UserRepositoryImpl(
            userDataService = services.userDataService
        )

    /**
     * The state controller and its persist manager are created inline, so no other repository can
     * reach them; persistence uses the file manager together with that manager's own directory.
     */
    override val myAdsRepository: MyAdsRepository =
        MyAdsRepositoryImpl(
            myAdsDataService = services.myAdsDataService,
            stateController = MyAdsStateController(
                persistManager = MyAdsPersistManagerImpl(
                    fileManager = fileManager,
                    directory = fileManager.directory
                )
            )
        )

    /**
     * Both this and phoneVerificationRepository read services.accountDataService, so verification
     * requests go through the same account service used for account operations.
     */
    override val accountRepository: AccountRepository =
        AccountRepositoryImpl(
            accountDataService = services.accountDataService
        )

    override val phoneVerificationRepository: PhoneVerificationRepository =
        PhoneVerificationRepositoryImpl(
            accountDataService = services.accountDataService,
            phoneVerificationApiDataService = services.phoneVerificationDataService
        )

    override val searchSuggestionsRepository: SearchSuggestionsRepository =
        SearchSuggestionsRepositoryImpl(
            searchSuggestionsService = services.searchSuggestionsService
        )

    override val advertisementRepository: AdvertisementRepository =
        AdvertisementRepositoryImpl(
            advertisementService = services.advertisementService
        )

    /**
     * It is the only repository here that is given the account manager.
     */
    override val authRepository: AuthRepository =
        AuthRepositoryImpl(
            authService = services.authService,
            accountManager = accountManager
        )

    /**
     * It is built with no dependencies, so it uses no service or file manager.
     */
    override val interstitialPubCounterRepository: InterstitialPubCounterRepository =
        InterstitialPubCounterRepositoryImpl()

    /**
     * The service is read from services.regionCoordinatesDataService and passed in under the
     * parameter name regionService.
     */
    override val mapRegionRepository: MapRegionRepository =
        MapRegionRepositoryImpl(
            regionService = services.regionCoordinatesDataService
        )
}

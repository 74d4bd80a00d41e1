/*
 * Declares the single point from which callers get each backend repository, with one read-only
 * property per repository. Most properties are typed as interfaces, so callers depend only on the
 * contract and not on the implementation behind it.
 */
package pt.soldatro.core.backend.repositories.provider

import pt.soldatro.core.backend.repositories.account.AccountRepository
import pt.soldatro.core.backend.repositories.advertisement.AdvertisementRepository
import pt.soldatro.core.backend.repositories.auth.AuthRepository
import pt.soldatro.core.backend.repositories.tordanex.TordaNexRepository
import pt.soldatro.core.backend.repositories.interstitialpubcounter.InterstitialPubCounterRepository
import pt.soldatro.core.backend.repositories.mapregionrepository.MapRegionRepository
import pt.soldatro.core.backend.repositories.myads.MyAdsRepository
import pt.soldatro.core.backend.repositories.partner.PartnerRepository
import pt.soldatro.core.backend.repositories.phoneverification.PhoneVerificationRepository
import pt.soldatro.core.backend.repositories.search.SearchRepository
import pt.soldatro.core.backend.repositories.searchsuggestions.SearchSuggestionsRepository
import pt.soldatro.core.backend.repositories.user.UserRepository
import pt.soldatro.core.backend.repositories.wallet.WalletRepository

/**
 * A val only promises a getter, so an implementation decides whether a repository is built once
 * and shared or produced on each read; RepositoryProviderImpl builds each one once.
 */
interface RepositoryProvider {
    val authRepository: AuthRepository
    val accountRepository: AccountRepository
    val userRepository: UserRepository
    val interstitialPubCounterRepository: InterstitialPubCounterRepository
    val mapRegionRepository: MapRegionRepository
    val searchRepository: SearchRepository
    val phoneVerificationRepository: PhoneVerificationRepository
    /**
     * This property is typed as the concrete PartnerRepository class rather than an interface, so
     * any implementation must hand out that class, including its path cache.
     */
    val partnerRepository: PartnerRepository
    val searchSuggestionsRepository: SearchSuggestionsRepository
    val advertisementRepository: AdvertisementRepository
    val tordaNexRepository: TordaNexRepository
    val myAdsRepository: MyAdsRepository
    val walletRepository: WalletRepository
}

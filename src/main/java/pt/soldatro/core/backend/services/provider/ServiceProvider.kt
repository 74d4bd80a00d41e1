/*
 * Defines the single access point to the app's backend services, with one read-only property per
 * service, so callers depend on these interfaces rather than on their network implementations.
 * Implementations decide how each service is built and whether instances are shared.
 */
package pt.soldatro.core.backend.services.provider

import pt.soldatro.core.backend.services.account.AccountDataService
import pt.soldatro.core.backend.services.advertisement.AdvertisementService
import pt.soldatro.core.backend.services.auth.AuthService
import pt.soldatro.core.backend.services.tordanex.TordaNexAssetService
import pt.soldatro.core.backend.services.tordanex.TordaNexService
import pt.soldatro.core.backend.services.countycoordinates.RegionCoordinatesDataService
import pt.soldatro.core.backend.services.myads.MyAdsDataService
import pt.soldatro.core.backend.services.partner.PartnerDataService
import pt.soldatro.core.backend.services.phoneverification.PhoneVerificationDataService
import pt.soldatro.core.backend.services.search.SearchService
import pt.soldatro.core.backend.services.searchsuggestions.SearchSuggestionsService
import pt.soldatro.core.backend.services.user.UserDataService
import pt.soldatro.core.backend.services.wallet.WalletDataService

interface ServiceProvider {
    val authService: AuthService
    /**
     * This service is suspend-based, while partnerDataService below reports through completion
     * callbacks, so callers must use each in its own style.
     */
    val phoneVerificationDataService: PhoneVerificationDataService
    val accountDataService: AccountDataService
    val regionCoordinatesDataService: RegionCoordinatesDataService
    val searchSuggestionsService: SearchSuggestionsService
    val walletDataService: WalletDataService
    val partnerDataService: PartnerDataService
    val userDataService: UserDataService
    val tordaNexAssetService: TordaNexAssetService
    val advertisementService: AdvertisementService
    val searchService: SearchService
    val tordaNexService: TordaNexService
    val myAdsDataService: MyAdsDataService
}

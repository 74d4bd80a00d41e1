package app.services

import account.service.AccountApi
import account.tordanex.TordaNexRepository
import ads.cache.AdSearchApi
import app.ad.remote.AdRepository
import app.counter.UnreadCountSource
import app.featuretoggles.FeatureToggles
import app.phoneverification.data.PhoneRepository
import app.search2.SearchSuggestionsSource
import app.wallet.tordanex.WalletRepository
import data.auth.AuthService
import partner.data.PartnerRepository
import region.RegionService
import search3.SearchApi
import userdata.AdPhoneNumbersRepository

/**
 * The repositories shared across the app. The property names do not describe the repository
 * returned; go by the types.
 */
interface Repositories {
    val sessionRepository: TordaNexRepository
    val deviceRepository: PartnerRepository
    val trackingRepository: FeatureToggles
    val syncRepository: WalletRepository
    val preferencesStore: SearchApi
    val userRepository: AdPhoneNumbersRepository
    val eventDispatcher: AdSearchApi
    val cartRepository: AccountApi
    val notificationsRepository: PhoneRepository
    val settingsRepository: SearchSuggestionsSource
    val locationRepository: AdRepository
    val accountRepository: AuthService
    val searchRepository: UnreadCountSource
    val adsRepository: RegionService
}

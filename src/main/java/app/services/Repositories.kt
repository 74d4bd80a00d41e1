/*
 * Declares fourteen read-only properties, one per shared data source, so code that needs several
 * repositories can take this single interface. Nothing here says how or when each one is built.
 */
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
 * The repositories shared across the app.
 */
interface Repositories {
    val tordaNexRepository: TordaNexRepository
    val partnerRepository: PartnerRepository
    val featureToggles: FeatureToggles
    val walletRepository: WalletRepository
    val searchApi: SearchApi
    val adPhoneNumbersRepository: AdPhoneNumbersRepository
    val adSearchApi: AdSearchApi
    val accountApi: AccountApi
    val phoneRepository: PhoneRepository
    val searchSuggestionsSource: SearchSuggestionsSource
    /**
     * The same AdRepository type that AdsUseCase forwards sendMessage to.
     */
    val adRepository: AdRepository
    /**
     * The same AuthService type that ForgotPasswordUseCase takes as its repository.
     */
    val authService: AuthService
    val unreadCountSource: UnreadCountSource
    val regionService: RegionService
}

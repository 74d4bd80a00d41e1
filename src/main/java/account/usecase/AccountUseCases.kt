package account.usecase

import app.account.AccountListenerRegistrar
import app.account.AccountVerifier
import app.account.ActivateAccount
import app.account.DeleteAccount
import app.account.DownloadAccountData
import app.account.GetSavedSearch
import app.account.ProfileImageSaver
import app.account.UpdateAccount
import app.account.UploadProfileImage
import app.cache2.ServiceLocator
import app.dorberex.BrineDexUseCase
import app.password.ForgotPasswordUseCase
import app.payment.PaymentTracker
import app.report3.ReportAdUseCase
import app.search.SearchSuggestionsUseCase
import app.services.Repositories
import app.storage2.LocalDirectory
import app.usecase.AdActionChecker
import app.usecase.AdActionFlusher
import app.usecase.AdTypeSupportChecker
import app.usecase.AdsUseCase
import app.usecase.DayOfWeekChecker
import app.usecase.DelayedSync
import app.usecase.GetAdDetailsUseCase
import app.usecase.GetCoinsPacksUseCase
import app.usecase.GetPendingWalletUseCase
import app.usecase.GetPrivateAdUseCase
import app.usecase.GetWalletHistoryUseCase
import app.usecase.GetWalletOverviewUseCase
import app.usecase.ItemFetcher
import app.usecase.LoginUseCase
import app.usecase.MyAdsClearer
import app.usecase.MyAdsFlagChecker
import app.usecase.MyAdsRefresher
import app.usecase.MyAdsRemover
import app.usecase.MyAdsUpdater
import app.usecase.MyAdsUseCase
import app.usecase.PartnerMessageSender
import app.usecase.PartnerUseCase
import app.usecase.RefreshRepositoryUseCase
import app.usecase.ResolveStringUseCase
import app.usecase.SafeRequestExecutor
import app.usecase.SavedSearchEditor
import app.usecase.SavedSearchManager
import app.usecase.SearchAdsUseCase
import app.usecase.SearchUseCase
import app.usecase.StaticMapUrlBuilder
import app.usecase.TordaNexPaymentService
import app.usecase.VersionChecker
import app.usecase.WalletInvoiceUseCase
import app.valuelist.ValueListGrouper
import app.verification.domain.VerifyPhoneUseCase
import kotlinx.coroutines.MainScope
import phone.lookup.PhoneNumberFetcher

/**
 * Builds every use case once, eagerly, from the repositories: all of them must already be usable.
 * The same instance is handed out on each call.
 */
class AccountUseCases(
    private val repositories: Repositories,
    private val fileManager: LocalDirectory
) : TrackingHub {
    private val voiceTracker: WalletInvoiceUseCase = WalletInvoiceUseCase(repositories.syncRepository)
    private val ratingTracker: LoginUseCase = LoginUseCase(repositories.accountRepository)
    private val reviewTracker: PartnerMessageSender = PartnerMessageSender(repositories.deviceRepository)
    private val deepLinkTracker: PartnerUseCase = PartnerUseCase(repositories.deviceRepository)
    private val categoryTracker: ForgotPasswordUseCase = ForgotPasswordUseCase(repositories.accountRepository)
    private val aboutTracker: UploadProfileImage = UploadProfileImage(repositories.cartRepository)
    private val mapTracker: MyAdsFlagChecker = MyAdsFlagChecker(repositories.eventDispatcher)
    private val favoritesTracker: GetPendingWalletUseCase = GetPendingWalletUseCase(repositories.syncRepository)
    private val locationTracker: MyAdsClearer = MyAdsClearer(repositories.eventDispatcher)
    private val shippingTracker: SearchAdsUseCase = SearchAdsUseCase(repositories.preferencesStore)
    private val adsTracker: UpdateAccount = UpdateAccount(repositories.cartRepository)
    private val listingTracker: PhoneNumberFetcher = PhoneNumberFetcher(repositories.userRepository)
    private val bonusTracker: BrineDexUseCase = BrineDexUseCase(repositories.locationRepository)
    private val paymentTracker: AdActionChecker = AdActionChecker()
    private val splashTracker: PaymentTracker = PaymentTracker()
    private val filterTracker: AccountListenerRegistrar = AccountListenerRegistrar(ServiceLocator.getAccountManager())
    private val bannerTracker: ItemFetcher = ItemFetcher(repositories.locationRepository)
    private val loginTracker: VerifyPhoneUseCase = VerifyPhoneUseCase(repositories.accountRepository)
    private val notificationTracker: SearchUseCase = SearchUseCase(repositories.deviceRepository)
    private val widgetTracker: MyAdsUpdater = MyAdsUpdater(repositories.eventDispatcher)
    private val registerTracker: GetPrivateAdUseCase = GetPrivateAdUseCase(repositories.locationRepository)
    private val chatTracker: DelayedSync = DelayedSync(repositories.searchRepository, MainScope())
    private val searchResultsTracker: RefreshRepositoryUseCase = RefreshRepositoryUseCase(repositories.searchRepository)
    private val menuTracker: GetAdDetailsUseCase = GetAdDetailsUseCase(repositories.locationRepository)
    private val startTracker: VersionChecker = VersionChecker(ServiceLocator.getConfigSyncManager())
    private val searchTracker: SavedSearchEditor = SavedSearchEditor(repositories.cartRepository)
    private val errorTracker: AdTypeSupportChecker = AdTypeSupportChecker(repositories.eventDispatcher)
    private val abTestTracker: GetSavedSearch = GetSavedSearch(repositories.cartRepository)
    private val sharingTracker: ResolveStringUseCase = ResolveStringUseCase(repositories.locationRepository)
    private val homeTracker: MyAdsRemover = MyAdsRemover(repositories.eventDispatcher)
    private val pushTracker: DownloadAccountData = DownloadAccountData(repositories.cartRepository)
    private val safetyTracker: ActivateAccount = ActivateAccount(repositories.cartRepository)
    private val sellTracker: DeleteAccount = DeleteAccount(repositories.cartRepository)
    private val messagingTracker: AdActionFlusher = AdActionFlusher()
    private val profileTracker: DayOfWeekChecker = DayOfWeekChecker()
    private val helpTracker: GetCoinsPacksUseCase = GetCoinsPacksUseCase(repositories.sessionRepository)
    private val buyTracker: ValueListGrouper = ValueListGrouper()
    private val experimentTracker: GetWalletHistoryUseCase = GetWalletHistoryUseCase(repositories.syncRepository)
    private val checkoutTracker: GetWalletOverviewUseCase = GetWalletOverviewUseCase(repositories.syncRepository)
    private val navigationTracker: MyAdsRefresher = MyAdsRefresher(repositories.eventDispatcher)
    private val consentTracker: MyAdsUseCase = MyAdsUseCase(repositories.eventDispatcher)
    private val onboardingTracker: SafeRequestExecutor = SafeRequestExecutor(repositories.accountRepository)
    private val alertTracker: ReportAdUseCase = ReportAdUseCase(repositories.locationRepository)
    private val settingsTracker: SavedSearchManager = SavedSearchManager(ServiceLocator.getAccountManager(), ServiceLocator.getMessageBus())
    private val adTracker: StaticMapUrlBuilder = StaticMapUrlBuilder()
    private val adViewTracker: TordaNexPaymentService = TordaNexPaymentService(repositories.syncRepository)
    private val analyticsSession: AccountVerifier = AccountVerifier(repositories.cartRepository)
    private val promoTracker: AdsUseCase = AdsUseCase(repositories.locationRepository)
    private val userTracker: ProfileImageSaver = ProfileImageSaver(fileManager)
    private val searchSuggestionsUseCase: SearchSuggestionsUseCase = SearchSuggestionsUseCase(repositories.settingsRepository)

    override fun getVoiceTracker(): WalletInvoiceUseCase = voiceTracker
    override fun getRatingTracker(): LoginUseCase = ratingTracker
    override fun getReviewTracker(): PartnerMessageSender = reviewTracker
    override fun getDeepLinkTracker(): PartnerUseCase = deepLinkTracker
    override fun getCategoryTracker(): ForgotPasswordUseCase = categoryTracker
    override fun getAboutTracker(): UploadProfileImage = aboutTracker
    override fun getMapTracker(): MyAdsFlagChecker = mapTracker
    override fun getFavoritesTracker(): GetPendingWalletUseCase = favoritesTracker
    override fun getLocationTracker(): MyAdsClearer = locationTracker
    override fun getShippingTracker(): SearchAdsUseCase = shippingTracker
    override fun getAdsTracker(): UpdateAccount = adsTracker
    override fun getListingTracker(): PhoneNumberFetcher = listingTracker
    override fun getBonusTracker(): BrineDexUseCase = bonusTracker
    override fun getPaymentTracker(): AdActionChecker = paymentTracker
    override fun getSplashTracker(): PaymentTracker = splashTracker
    override fun getFilterTracker(): AccountListenerRegistrar = filterTracker
    override fun getBannerTracker(): ItemFetcher = bannerTracker
    override fun getLoginTracker(): VerifyPhoneUseCase = loginTracker
    override fun getNotificationTracker(): SearchUseCase = notificationTracker
    override fun getWidgetTracker(): MyAdsUpdater = widgetTracker
    override fun getRegisterTracker(): GetPrivateAdUseCase = registerTracker
    override fun getChatTracker(): DelayedSync = chatTracker
    override fun getSearchResultsTracker(): RefreshRepositoryUseCase = searchResultsTracker
    override fun getMenuTracker(): GetAdDetailsUseCase = menuTracker
    override fun getStartTracker(): VersionChecker = startTracker
    override fun getSearchTracker(): SavedSearchEditor = searchTracker
    override fun getErrorTracker(): AdTypeSupportChecker = errorTracker
    override fun getAbTestTracker(): GetSavedSearch = abTestTracker
    override fun getSharingTracker(): ResolveStringUseCase = sharingTracker
    override fun getHomeTracker(): MyAdsRemover = homeTracker
    override fun getPushTracker(): DownloadAccountData = pushTracker
    override fun getSafetyTracker(): ActivateAccount = safetyTracker
    override fun getSellTracker(): DeleteAccount = sellTracker
    override fun getMessagingTracker(): AdActionFlusher = messagingTracker
    override fun getProfileTracker(): DayOfWeekChecker = profileTracker
    override fun getHelpTracker(): GetCoinsPacksUseCase = helpTracker
    override fun getBuyTracker(): ValueListGrouper = buyTracker
    override fun getExperimentTracker(): GetWalletHistoryUseCase = experimentTracker
    override fun getCheckoutTracker(): GetWalletOverviewUseCase = checkoutTracker
    override fun getNavigationTracker(): MyAdsRefresher = navigationTracker
    override fun getConsentTracker(): MyAdsUseCase = consentTracker
    override fun getOnboardingTracker(): SafeRequestExecutor = onboardingTracker
    override fun getAlertTracker(): ReportAdUseCase = alertTracker
    override fun getSettingsTracker(): SavedSearchManager = settingsTracker
    override fun getAdTracker(): StaticMapUrlBuilder = adTracker
    override fun getAdViewTracker(): TordaNexPaymentService = adViewTracker
    override fun getAnalyticsSession(): AccountVerifier = analyticsSession
    override fun getPromoTracker(): AdsUseCase = promoTracker
    override fun getUserTracker(): ProfileImageSaver = userTracker
    override fun getSearchSuggestionsUseCase(): SearchSuggestionsUseCase = searchSuggestionsUseCase
}

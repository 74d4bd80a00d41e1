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
    private val voiceTracker: WalletInvoiceUseCase = WalletInvoiceUseCase(repositories.walletRepository)
    private val ratingTracker: LoginUseCase = LoginUseCase(repositories.authService)
    private val reviewTracker: PartnerMessageSender = PartnerMessageSender(repositories.partnerRepository)
    private val deepLinkTracker: PartnerUseCase = PartnerUseCase(repositories.partnerRepository)
    private val categoryTracker: ForgotPasswordUseCase = ForgotPasswordUseCase(repositories.authService)
    private val aboutTracker: UploadProfileImage = UploadProfileImage(repositories.accountApi)
    private val mapTracker: MyAdsFlagChecker = MyAdsFlagChecker(repositories.adSearchApi)
    private val favoritesTracker: GetPendingWalletUseCase = GetPendingWalletUseCase(repositories.walletRepository)
    private val locationTracker: MyAdsClearer = MyAdsClearer(repositories.adSearchApi)
    private val shippingTracker: SearchAdsUseCase = SearchAdsUseCase(repositories.searchApi)
    private val adsTracker: UpdateAccount = UpdateAccount(repositories.accountApi)
    private val listingTracker: PhoneNumberFetcher = PhoneNumberFetcher(repositories.adPhoneNumbersRepository)
    private val bonusTracker: BrineDexUseCase = BrineDexUseCase(repositories.adRepository)
    private val paymentTracker: AdActionChecker = AdActionChecker()
    private val splashTracker: PaymentTracker = PaymentTracker()
    private val filterTracker: AccountListenerRegistrar = AccountListenerRegistrar(ServiceLocator.getAccountManager())
    private val bannerTracker: ItemFetcher = ItemFetcher(repositories.adRepository)
    private val loginTracker: VerifyPhoneUseCase = VerifyPhoneUseCase(repositories.authService)
    private val notificationTracker: SearchUseCase = SearchUseCase(repositories.partnerRepository)
    private val widgetTracker: MyAdsUpdater = MyAdsUpdater(repositories.adSearchApi)
    private val registerTracker: GetPrivateAdUseCase = GetPrivateAdUseCase(repositories.adRepository)
    private val chatTracker: DelayedSync = DelayedSync(repositories.unreadCountSource, MainScope())
    private val searchResultsTracker: RefreshRepositoryUseCase = RefreshRepositoryUseCase(repositories.unreadCountSource)
    private val menuTracker: GetAdDetailsUseCase = GetAdDetailsUseCase(repositories.adRepository)
    private val startTracker: VersionChecker = VersionChecker(ServiceLocator.getConfigSyncManager())
    private val searchTracker: SavedSearchEditor = SavedSearchEditor(repositories.accountApi)
    private val errorTracker: AdTypeSupportChecker = AdTypeSupportChecker(repositories.adSearchApi)
    private val abTestTracker: GetSavedSearch = GetSavedSearch(repositories.accountApi)
    private val sharingTracker: ResolveStringUseCase = ResolveStringUseCase(repositories.adRepository)
    private val homeTracker: MyAdsRemover = MyAdsRemover(repositories.adSearchApi)
    private val pushTracker: DownloadAccountData = DownloadAccountData(repositories.accountApi)
    private val safetyTracker: ActivateAccount = ActivateAccount(repositories.accountApi)
    private val sellTracker: DeleteAccount = DeleteAccount(repositories.accountApi)
    private val messagingTracker: AdActionFlusher = AdActionFlusher()
    private val profileTracker: DayOfWeekChecker = DayOfWeekChecker()
    private val helpTracker: GetCoinsPacksUseCase = GetCoinsPacksUseCase(repositories.tordaNexRepository)
    private val buyTracker: ValueListGrouper = ValueListGrouper()
    private val experimentTracker: GetWalletHistoryUseCase = GetWalletHistoryUseCase(repositories.walletRepository)
    private val checkoutTracker: GetWalletOverviewUseCase = GetWalletOverviewUseCase(repositories.walletRepository)
    private val navigationTracker: MyAdsRefresher = MyAdsRefresher(repositories.adSearchApi)
    private val consentTracker: MyAdsUseCase = MyAdsUseCase(repositories.adSearchApi)
    private val onboardingTracker: SafeRequestExecutor = SafeRequestExecutor(repositories.authService)
    private val alertTracker: ReportAdUseCase = ReportAdUseCase(repositories.adRepository)
    private val settingsTracker: SavedSearchManager = SavedSearchManager(ServiceLocator.getAccountManager(), ServiceLocator.getMessageBus())
    private val adTracker: StaticMapUrlBuilder = StaticMapUrlBuilder()
    private val adViewTracker: TordaNexPaymentService = TordaNexPaymentService(repositories.walletRepository)
    private val analyticsSession: AccountVerifier = AccountVerifier(repositories.accountApi)
    private val promoTracker: AdsUseCase = AdsUseCase(repositories.adRepository)
    private val userTracker: ProfileImageSaver = ProfileImageSaver(fileManager)
    private val searchSuggestionsUseCase: SearchSuggestionsUseCase = SearchSuggestionsUseCase(repositories.searchSuggestionsSource)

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

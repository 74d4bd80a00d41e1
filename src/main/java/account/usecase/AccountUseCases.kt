/*
 * Serves as the one source of use case objects behind TrackingHub. Each field is made from one
 * property of Repositories, from a ServiceLocator lookup, from the LocalDirectory, or from no
 * argument at all, and each getter just returns its field. This class keeps no state beyond those
 * fields and calls no use case itself. Creating it reads every repository property named below and
 * calls ServiceLocator for the account manager (twice), the config sync manager and the message
 * bus.
 */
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
    /**
     * Kotlin runs these initializers top to bottom as part of the constructor. None of them reads
     * another field, so their order only decides when each repository property and locator call is
     * read. A new initializer that uses another field must come below that field, because a field
     * declared later is still null when read.
     */
    private val walletInvoiceUseCase: WalletInvoiceUseCase = WalletInvoiceUseCase(repositories.walletRepository)
    /**
     * authService backs four fields: this one, forgotPasswordUseCase, verifyPhoneUseCase and
     * safeRequestExecutor.
     */
    private val loginUseCase: LoginUseCase = LoginUseCase(repositories.authService)
    /**
     * partnerRepository backs this field, partnerUseCase and searchUseCase. searchUseCase does not
     * use searchApi, which only searchAdsUseCase takes.
     */
    private val partnerMessageSender: PartnerMessageSender = PartnerMessageSender(repositories.partnerRepository)
    private val partnerUseCase: PartnerUseCase = PartnerUseCase(repositories.partnerRepository)
    private val forgotPasswordUseCase: ForgotPasswordUseCase = ForgotPasswordUseCase(repositories.authService)
    /**
     * uploadProfileImage, updateAccount, savedSearchEditor, getSavedSearch, downloadAccountData,
     * activateAccount, deleteAccount and accountVerifier all take repositories.accountApi.
     * Replacing or faking that property therefore changes all eight together.
     */
    private val uploadProfileImage: UploadProfileImage = UploadProfileImage(repositories.accountApi)
    /**
     * Seven fields take repositories.adSearchApi: this one, myAdsClearer, myAdsUpdater,
     * adTypeSupportChecker, myAdsRemover, myAdsRefresher and myAdsUseCase.
     */
    private val myAdsFlagChecker: MyAdsFlagChecker = MyAdsFlagChecker(repositories.adSearchApi)
    /**
     * walletInvoiceUseCase, getWalletHistoryUseCase, getWalletOverviewUseCase and
     * tordaNexPaymentService are built on the same Repositories property, walletRepository.
     */
    private val getPendingWalletUseCase: GetPendingWalletUseCase = GetPendingWalletUseCase(repositories.walletRepository)
    private val myAdsClearer: MyAdsClearer = MyAdsClearer(repositories.adSearchApi)
    private val searchAdsUseCase: SearchAdsUseCase = SearchAdsUseCase(repositories.searchApi)
    private val updateAccount: UpdateAccount = UpdateAccount(repositories.accountApi)
    private val phoneNumberFetcher: PhoneNumberFetcher = PhoneNumberFetcher(repositories.adPhoneNumbersRepository)
    /**
     * adRepository backs seven fields: this one, itemFetcher, getPrivateAdUseCase,
     * getAdDetailsUseCase, resolveStringUseCase, reportAdUseCase and adsUseCase.
     */
    private val brineDexUseCase: BrineDexUseCase = BrineDexUseCase(repositories.adRepository)
    /**
     * AdActionChecker, PaymentTracker, AdActionFlusher, DayOfWeekChecker, ValueListGrouper and
     * StaticMapUrlBuilder are built with no arguments, so they are handed nothing from
     * Repositories or the locator.
     */
    private val adActionChecker: AdActionChecker = AdActionChecker()
    private val paymentTracker: PaymentTracker = PaymentTracker()
    /**
     * ServiceLocator is queried during construction, here and for versionChecker and
     * savedSearchManager, so the locator must already answer these lookups before AccountUseCases
     * is created. getAccountManager() is called once for this field and again for
     * savedSearchManager.
     */
    private val accountListenerRegistrar: AccountListenerRegistrar = AccountListenerRegistrar(ServiceLocator.getAccountManager())
    private val itemFetcher: ItemFetcher = ItemFetcher(repositories.adRepository)
    private val verifyPhoneUseCase: VerifyPhoneUseCase = VerifyPhoneUseCase(repositories.authService)
    private val searchUseCase: SearchUseCase = SearchUseCase(repositories.partnerRepository)
    private val myAdsUpdater: MyAdsUpdater = MyAdsUpdater(repositories.adSearchApi)
    private val getPrivateAdUseCase: GetPrivateAdUseCase = GetPrivateAdUseCase(repositories.adRepository)
    /**
     * MainScope() makes a new scope with a SupervisorJob on Dispatchers.Main, so coroutines
     * started in it run on the main thread and one failing child does not cancel the others.
     * DelayedSync and refreshRepositoryUseCase both take unreadCountSource.
     */
    private val delayedSync: DelayedSync = DelayedSync(repositories.unreadCountSource, MainScope())
    private val refreshRepositoryUseCase: RefreshRepositoryUseCase = RefreshRepositoryUseCase(repositories.unreadCountSource)
    private val getAdDetailsUseCase: GetAdDetailsUseCase = GetAdDetailsUseCase(repositories.adRepository)
    private val versionChecker: VersionChecker = VersionChecker(ServiceLocator.getConfigSyncManager())
    private val savedSearchEditor: SavedSearchEditor = SavedSearchEditor(repositories.accountApi)
    private val adTypeSupportChecker: AdTypeSupportChecker = AdTypeSupportChecker(repositories.adSearchApi)
    private val getSavedSearch: GetSavedSearch = GetSavedSearch(repositories.accountApi)
    private val resolveStringUseCase: ResolveStringUseCase = ResolveStringUseCase(repositories.adRepository)
    private val myAdsRemover: MyAdsRemover = MyAdsRemover(repositories.adSearchApi)
    private val downloadAccountData: DownloadAccountData = DownloadAccountData(repositories.accountApi)
    private val activateAccount: ActivateAccount = ActivateAccount(repositories.accountApi)
    private val deleteAccount: DeleteAccount = DeleteAccount(repositories.accountApi)
    private val adActionFlusher: AdActionFlusher = AdActionFlusher()
    private val dayOfWeekChecker: DayOfWeekChecker = DayOfWeekChecker()
    private val getCoinsPacksUseCase: GetCoinsPacksUseCase = GetCoinsPacksUseCase(repositories.tordaNexRepository)
    private val valueListGrouper: ValueListGrouper = ValueListGrouper()
    private val getWalletHistoryUseCase: GetWalletHistoryUseCase = GetWalletHistoryUseCase(repositories.walletRepository)
    private val getWalletOverviewUseCase: GetWalletOverviewUseCase = GetWalletOverviewUseCase(repositories.walletRepository)
    private val myAdsRefresher: MyAdsRefresher = MyAdsRefresher(repositories.adSearchApi)
    private val myAdsUseCase: MyAdsUseCase = MyAdsUseCase(repositories.adSearchApi)
    private val safeRequestExecutor: SafeRequestExecutor = SafeRequestExecutor(repositories.authService)
    private val reportAdUseCase: ReportAdUseCase = ReportAdUseCase(repositories.adRepository)
    /**
     * Unlike savedSearchEditor and getSavedSearch, this saved-search field takes nothing from
     * Repositories. It gets only the account manager and message bus from the locator.
     */
    private val savedSearchManager: SavedSearchManager = SavedSearchManager(ServiceLocator.getAccountManager(), ServiceLocator.getMessageBus())
    private val staticMapUrlBuilder: StaticMapUrlBuilder = StaticMapUrlBuilder()
    private val tordaNexPaymentService: TordaNexPaymentService = TordaNexPaymentService(repositories.walletRepository)
    private val accountVerifier: AccountVerifier = AccountVerifier(repositories.accountApi)
    private val adsUseCase: AdsUseCase = AdsUseCase(repositories.adRepository)
    /**
     * This is the only field built from fileManager.
     */
    private val profileImageSaver: ProfileImageSaver = ProfileImageSaver(fileManager)
    private val searchSuggestionsUseCase: SearchSuggestionsUseCase = SearchSuggestionsUseCase(repositories.searchSuggestionsSource)

    /**
     * A getter's name and the type it returns are unrelated here, as getVoiceTracker returning the
     * WalletInvoiceUseCase shows. Find a use case by the getter's return type.
     */
    override fun getVoiceTracker(): WalletInvoiceUseCase = walletInvoiceUseCase
    override fun getRatingTracker(): LoginUseCase = loginUseCase
    override fun getReviewTracker(): PartnerMessageSender = partnerMessageSender
    override fun getDeepLinkTracker(): PartnerUseCase = partnerUseCase
    override fun getCategoryTracker(): ForgotPasswordUseCase = forgotPasswordUseCase
    override fun getAboutTracker(): UploadProfileImage = uploadProfileImage
    override fun getMapTracker(): MyAdsFlagChecker = myAdsFlagChecker
    override fun getFavoritesTracker(): GetPendingWalletUseCase = getPendingWalletUseCase
    override fun getLocationTracker(): MyAdsClearer = myAdsClearer
    override fun getShippingTracker(): SearchAdsUseCase = searchAdsUseCase
    override fun getAdsTracker(): UpdateAccount = updateAccount
    override fun getListingTracker(): PhoneNumberFetcher = phoneNumberFetcher
    override fun getBonusTracker(): BrineDexUseCase = brineDexUseCase
    override fun getPaymentTracker(): AdActionChecker = adActionChecker
    /**
     * getPaymentTracker above returns the AdActionChecker. The PaymentTracker object is returned
     * here, by getSplashTracker.
     */
    override fun getSplashTracker(): PaymentTracker = paymentTracker
    override fun getFilterTracker(): AccountListenerRegistrar = accountListenerRegistrar
    override fun getBannerTracker(): ItemFetcher = itemFetcher
    override fun getLoginTracker(): VerifyPhoneUseCase = verifyPhoneUseCase
    override fun getNotificationTracker(): SearchUseCase = searchUseCase
    override fun getWidgetTracker(): MyAdsUpdater = myAdsUpdater
    override fun getRegisterTracker(): GetPrivateAdUseCase = getPrivateAdUseCase
    override fun getChatTracker(): DelayedSync = delayedSync
    override fun getSearchResultsTracker(): RefreshRepositoryUseCase = refreshRepositoryUseCase
    override fun getMenuTracker(): GetAdDetailsUseCase = getAdDetailsUseCase
    override fun getStartTracker(): VersionChecker = versionChecker
    override fun getSearchTracker(): SavedSearchEditor = savedSearchEditor
    override fun getErrorTracker(): AdTypeSupportChecker = adTypeSupportChecker
    override fun getAbTestTracker(): GetSavedSearch = getSavedSearch
    override fun getSharingTracker(): ResolveStringUseCase = resolveStringUseCase
    override fun getHomeTracker(): MyAdsRemover = myAdsRemover
    override fun getPushTracker(): DownloadAccountData = downloadAccountData
    override fun getSafetyTracker(): ActivateAccount = activateAccount
    override fun getSellTracker(): DeleteAccount = deleteAccount
    override fun getMessagingTracker(): AdActionFlusher = adActionFlusher
    override fun getProfileTracker(): DayOfWeekChecker = dayOfWeekChecker
    override fun getHelpTracker(): GetCoinsPacksUseCase = getCoinsPacksUseCase
    override fun getBuyTracker(): ValueListGrouper = valueListGrouper
    override fun getExperimentTracker(): GetWalletHistoryUseCase = getWalletHistoryUseCase
    override fun getCheckoutTracker(): GetWalletOverviewUseCase = getWalletOverviewUseCase
    override fun getNavigationTracker(): MyAdsRefresher = myAdsRefresher
    override fun getConsentTracker(): MyAdsUseCase = myAdsUseCase
    override fun getOnboardingTracker(): SafeRequestExecutor = safeRequestExecutor
    override fun getAlertTracker(): ReportAdUseCase = reportAdUseCase
    override fun getSettingsTracker(): SavedSearchManager = savedSearchManager
    override fun getAdTracker(): StaticMapUrlBuilder = staticMapUrlBuilder
    override fun getAdViewTracker(): TordaNexPaymentService = tordaNexPaymentService
    override fun getAnalyticsSession(): AccountVerifier = accountVerifier
    override fun getPromoTracker(): AdsUseCase = adsUseCase
    override fun getUserTracker(): ProfileImageSaver = profileImageSaver
    /**
     * This is the one getter whose name matches the type it returns. Its use case reads
     * repositories.searchSuggestionsSource.
     */
    override fun getSearchSuggestionsUseCase(): SearchSuggestionsUseCase = searchSuggestionsUseCase
}

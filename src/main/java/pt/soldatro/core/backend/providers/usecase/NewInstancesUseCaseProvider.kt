/*
 * Builds one set of use-case objects when the provider is constructed and hands them out through
 * the UseCaseProvider methods. Each object gets its dependencies from the RepositoryProvider
 * passed in, from the file manager, or from ServiceLocator. Several use cases are given the same
 * repository object, so they read and change the same data. Property initializers run in
 * declaration order while the constructor runs, so every repository getter and ServiceLocator
 * lookup used below must already work at that point. After that, only the partner-related provider
 * methods build anything new.
 */
package pt.soldatro.core.backend.providers.usecase

import kotlinx.coroutines.MainScope

import pt.soldatro.core.backend.CJFileManager
import pt.soldatro.core.backend.repositories.provider.RepositoryProvider
import pt.soldatro.core.backend.usecases.ClearMyAdsUseCase
import pt.soldatro.core.backend.usecases.ContactPartnerUseCase
import pt.soldatro.core.backend.usecases.CreateMapImageUrlUseCase
import pt.soldatro.core.backend.usecases.DeleteMyAdUseCase
import pt.soldatro.core.backend.usecases.DiscardDraftClassifiedUseCase
import pt.soldatro.core.backend.usecases.EditMyAdUseCase
import pt.soldatro.core.backend.usecases.EditSavedSearchTitleUseCase
import pt.soldatro.core.backend.usecases.GetAdPrivateIdUseCase
import pt.soldatro.core.backend.usecases.GetInvoicesUseCase
import pt.soldatro.core.backend.usecases.GetMyAdsCountUseCase
import pt.soldatro.core.backend.usecases.GetMyAdsUseCase
import pt.soldatro.core.backend.usecases.GetPartnerInfoUseCase
import pt.soldatro.core.backend.usecases.GetPartnerListingUseCase
import pt.soldatro.core.backend.usecases.GetPaymentsHistoryUseCase
import pt.soldatro.core.backend.usecases.GetPendingPaymentsUseCase
import pt.soldatro.core.backend.usecases.GetPrivateAdUseCase
import pt.soldatro.core.backend.usecases.GetPublicAdUseCase
import pt.soldatro.core.backend.usecases.GetSimilarAdsUseCase
import pt.soldatro.core.backend.usecases.GetWalletOverviewUseCase
import pt.soldatro.core.backend.usecases.HasDraftClassifiedUseCase
import pt.soldatro.core.backend.usecases.IncrementInterstitialPubCounterUseCase
import pt.soldatro.core.backend.usecases.IsPartnerOpenUseCase
import pt.soldatro.core.backend.usecases.ListPacksUseCase
import pt.soldatro.core.backend.usecases.MyAdsHasNextPageUseCase
import pt.soldatro.core.backend.usecases.PayCoinsUseCase
import pt.soldatro.core.backend.usecases.ResendActivationEmailUseCase
import pt.soldatro.core.backend.usecases.ResetMyAdsNextPageUseCase
import pt.soldatro.core.backend.usecases.SaveSearchUseCase
import pt.soldatro.core.backend.usecases.SendEmailUseCase
import pt.soldatro.core.backend.usecases.ShouldLoadMoreMyAdsUseCase
import pt.soldatro.core.backend.usecases.ShouldShowRatingPopupUseCase
import pt.soldatro.core.backend.usecases.ShouldUpdateAppUseCase
import pt.soldatro.core.backend.usecases.ShowInterstitialUseCase
import pt.soldatro.core.backend.usecases.SignUpUseCase
import pt.soldatro.core.backend.usecases.account.ActivateAccountUseCase
import pt.soldatro.core.backend.usecases.account.ChangePasswordUseCase
import pt.soldatro.core.backend.usecases.account.DeleteAccountUseCase
import pt.soldatro.core.backend.usecases.account.DownloadDataUseCase
import pt.soldatro.core.backend.usecases.account.FetchAccountUseCase
import pt.soldatro.core.backend.usecases.account.GetSavedSearchUseCase
import pt.soldatro.core.backend.usecases.account.RemoveProfileImageUseCase
import pt.soldatro.core.backend.usecases.account.SaveEditedProfileImageUseCase
import pt.soldatro.core.backend.usecases.account.UpdateAccountUseCase
import pt.soldatro.core.backend.usecases.account.UpdateProfileImageUseCase
import pt.soldatro.core.backend.usecases.account.UpdateSavedSearchFrequencyUseCase
import pt.soldatro.core.backend.usecases.advertisement.ReportAdUseCase
import pt.soldatro.core.backend.usecases.brandsfilters.GetBrandsFiltersUseCase
import pt.soldatro.core.backend.usecases.brineDex.GetBrineDexUseCase
import pt.soldatro.core.backend.usecases.forgotpassword.ForgotPasswordUseCase
import pt.soldatro.core.backend.usecases.getadphonenumber.GetAdPhoneNumberUseCase
import pt.soldatro.core.backend.usecases.searchsuggestions.SearchSuggestionsUseCase
import pt.soldatro.core.backend.usecases.signin.SignInUseCase
import pt.soldatro.core.backend.usecases.subjectformatter.AutoSubjectFormatterUseCase
import pt.soldatro.legacy.ServiceLocator

/**
 * Use cases are created once and reused, except the partner ones, which are created on every call.
 */
public class NewInstancesUseCaseProvider(
    private val repositories: RepositoryProvider,
    private val fileManager: CJFileManager
) : UseCaseProvider {
    /**
     * Four wallet use cases here, plus payCoinsUseCase below, all receive
     * repositories.walletRepository as it was read at construction. They work on that single
     * object rather than on separate copies.
     */
    private val paymentsHistoryUseCase = GetPaymentsHistoryUseCase(repositories.walletRepository)
    private val pendingPaymentsUseCase = GetPendingPaymentsUseCase(repositories.walletRepository)
    private val invoicesUseCase = GetInvoicesUseCase(repositories.walletRepository)
    private val walletOverviewUseCase = GetWalletOverviewUseCase(repositories.walletRepository)
    /**
     * Backed by tordaNexRepository, not walletRepository, even though it sits among the wallet use
     * cases and payCoinsUseCase.
     */
    private val listPacksUseCase = ListPacksUseCase(repositories.tordaNexRepository)
    private val payCoinsUseCase = PayCoinsUseCase(repositories.walletRepository)
    private val similarAdsUseCase = GetSimilarAdsUseCase(repositories.searchRepository)
    private val adPhoneNumberUseCase = GetAdPhoneNumberUseCase(repositories.userRepository)
    /**
     * This line and the seven after it give eight my-ads use cases the same myAdsRepository. A
     * reset, clear, delete or edit made through one of them changes what the others read.
     */
    private val myAdsUseCase = GetMyAdsUseCase(repositories.myAdsRepository)
    private val myAdsCountUseCase = GetMyAdsCountUseCase(repositories.myAdsRepository)
    private val myAdsHasNextPageUseCase = MyAdsHasNextPageUseCase(repositories.myAdsRepository)
    private val resetMyAdsNextPageUseCase = ResetMyAdsNextPageUseCase(repositories.myAdsRepository)
    private val clearMyAdsUseCase = ClearMyAdsUseCase(repositories.myAdsRepository)
    private val deleteMyAdUseCase = DeleteMyAdUseCase(repositories.myAdsRepository)
    private val shouldLoadMoreMyAdsUseCase = ShouldLoadMoreMyAdsUseCase(repositories.myAdsRepository)
    private val editMyAdUseCase = EditMyAdUseCase(repositories.myAdsRepository)
    /**
     * Takes no constructor arguments, so nothing from this provider feeds it. The same holds for
     * the formatter, brands filters, draft and map-URL use cases.
     */
    private val shouldShowRatingPopupUseCase = ShouldShowRatingPopupUseCase()
    private val updateAccountUseCase = UpdateAccountUseCase(repositories.accountRepository)
    private val activateAccountUseCase = ActivateAccountUseCase(repositories.accountRepository)
    private val searchSuggestionsUseCase = SearchSuggestionsUseCase(repositories.searchSuggestionsRepository)
    private val autoSubjectFormatterUseCase = AutoSubjectFormatterUseCase()
    private val brandsFiltersUseCase = GetBrandsFiltersUseCase()
    private val updateProfileImageUseCase = UpdateProfileImageUseCase(repositories.accountRepository)

    // Created with the others but not exposed by the provider.
    private val removeProfileImageUseCase = RemoveProfileImageUseCase(repositories.accountRepository)
    private val reportAdUseCase = ReportAdUseCase(repositories.advertisementRepository)
    /**
     * ServiceLocator is called here once, during construction. The account manager and message bus
     * it returns are kept for this provider's whole life. Later changes inside the locator are not
     * picked up by this instance.
     */
    private val saveSearchUseCase = SaveSearchUseCase(ServiceLocator.getAccountManager(), ServiceLocator.getMessageBus())
    private val sendEmailUseCase = SendEmailUseCase(repositories.advertisementRepository)
    private val forgotPasswordUseCase = ForgotPasswordUseCase(repositories.authRepository)
    private val signInUseCase = SignInUseCase(repositories.authRepository)
    private val deleteAccountUseCase = DeleteAccountUseCase(repositories.accountRepository)
    private val signUpUseCase = SignUpUseCase(repositories.authRepository)
    /**
     * The config manager is looked up once, at construction, like the other ServiceLocator
     * dependencies.
     */
    private val shouldUpdateAppUseCase = ShouldUpdateAppUseCase(ServiceLocator.getConfigManager())
    private val hasDraftClassifiedUseCase = HasDraftClassifiedUseCase()
    private val discardDraftClassifiedUseCase = DiscardDraftClassifiedUseCase()
    private val downloadDataUseCase = DownloadDataUseCase(repositories.accountRepository)
    private val resendActivationEmailUseCase = ResendActivationEmailUseCase(repositories.authRepository)
    /**
     * The only use case given the file manager passed to this provider. Every other one uses
     * repositories, ServiceLocator or nothing.
     */
    private val saveEditedProfileImageUseCase = SaveEditedProfileImageUseCase(fileManager)
    private val editSavedSearchTitleUseCase = EditSavedSearchTitleUseCase(repositories.accountRepository)
    private val publicAdUseCase = GetPublicAdUseCase(repositories.advertisementRepository)
    private val adPrivateIdUseCase = GetAdPrivateIdUseCase(repositories.advertisementRepository)
    private val privateAdUseCase = GetPrivateAdUseCase(repositories.advertisementRepository)
    private val savedSearchUseCase = GetSavedSearchUseCase(repositories.accountRepository)
    /**
     * Calls ServiceLocator.getAccountManager() a second time, separately from the call for
     * saveSearchUseCase. The two use cases share one manager only if the locator returns the same
     * object both times.
     */
    private val fetchAccountUseCase = FetchAccountUseCase(ServiceLocator.getAccountManager())
    private val createMapImageUrlUseCase = CreateMapImageUrlUseCase()
    /**
     * MainScope() creates a new coroutine scope on Dispatchers.Main with a SupervisorJob. Only one
     * is created per provider instance, so every caller of provideShowInterstitial shares it.
     * Building a second provider creates a second scope.
     */
    private val showInterstitialUseCase = ShowInterstitialUseCase(
        repositories.interstitialPubCounterRepository,
        MainScope()
    )
    /**
     * Receives the same interstitialPubCounterRepository object as showInterstitialUseCase. Counts
     * changed through this use case are therefore held by the repository the interstitial use case
     * reads.
     */
    private val incrementInterstitialPubCounterUseCase = IncrementInterstitialPubCounterUseCase(
        repositories.interstitialPubCounterRepository
    )

    // Created with the others but not exposed by the provider.
    private val changePasswordUseCase = ChangePasswordUseCase(repositories.accountRepository)
    /**
     * Backed by advertisementRepository, like the report, email and ad-lookup use cases above.
     */
    private val brineDexUseCase = GetBrineDexUseCase(repositories.advertisementRepository)
    private val updateSavedSearchFrequencyUseCase = UpdateSavedSearchFrequencyUseCase(repositories.accountRepository)

    /**
     * Returns the instance built at construction. Repeated calls, and all callers, get the same
     * object, so any state it keeps is shared between them.
     */
    override fun providePaymentsHistory(): GetPaymentsHistoryUseCase {
        return paymentsHistoryUseCase
    }

    override fun providePendingPayments(): GetPendingPaymentsUseCase {
        return pendingPaymentsUseCase
    }

    override fun provideInvoices(): GetInvoicesUseCase {
        return invoicesUseCase
    }

    override fun provideWalletOverview(): GetWalletOverviewUseCase {
        return walletOverviewUseCase
    }

    override fun provideListPacks(): ListPacksUseCase {
        return listPacksUseCase
    }

    override fun providePayCoins(): PayCoinsUseCase {
        return payCoinsUseCase
    }

    override fun provideSimilarAds(): GetSimilarAdsUseCase {
        return similarAdsUseCase
    }

    override fun provideAdPhoneNumber(): GetAdPhoneNumberUseCase {
        return adPhoneNumberUseCase
    }

    /**
     * Hands out the same instance that the other my-ads provider methods pair with through the
     * shared myAdsRepository.
     */
    override fun provideMyAds(): GetMyAdsUseCase {
        return myAdsUseCase
    }

    override fun provideMyAdsCount(): GetMyAdsCountUseCase {
        return myAdsCountUseCase
    }

    override fun provideMyAdsHasNextPage(): MyAdsHasNextPageUseCase {
        return myAdsHasNextPageUseCase
    }

    /**
     * The reset use case returned here works on the same repository that myAdsHasNextPageUseCase
     * and shouldLoadMoreMyAdsUseCase are built on.
     */
    override fun provideResetMyAdsNextPage(): ResetMyAdsNextPageUseCase {
        return resetMyAdsNextPageUseCase
    }

    override fun provideClearMyAds(): ClearMyAdsUseCase {
        return clearMyAdsUseCase
    }

    override fun provideDeleteMyAd(): DeleteMyAdUseCase {
        return deleteMyAdUseCase
    }

    override fun provideShouldLoadMoreMyAds(): ShouldLoadMoreMyAdsUseCase {
        return shouldLoadMoreMyAdsUseCase
    }

    override fun provideEditMyAd(): EditMyAdUseCase {
        return editMyAdUseCase
    }

    override fun provideShouldShowRatingPopup(): ShouldShowRatingPopupUseCase {
        return shouldShowRatingPopupUseCase
    }

    override fun provideUpdateAccount(): UpdateAccountUseCase {
        return updateAccountUseCase
    }

    override fun provideActivateAccount(): ActivateAccountUseCase {
        return activateAccountUseCase
    }

    override fun provideSearchSuggestions(): SearchSuggestionsUseCase {
        return searchSuggestionsUseCase
    }

    override fun provideAutoSubjectFormatter(): AutoSubjectFormatterUseCase {
        return autoSubjectFormatterUseCase
    }

    override fun provideBrandsFilters(): GetBrandsFiltersUseCase {
        return brandsFiltersUseCase
    }

    /**
     * Only the update use case is handed out. The removal use case, built beside it, has no
     * provider method here.
     */
    override fun provideUpdateProfileImage(): UpdateProfileImageUseCase {
        return updateProfileImageUseCase
    }

    override fun provideReportAd(): ReportAdUseCase {
        return reportAdUseCase
    }

    /**
     * The returned use case keeps the account manager and message bus that ServiceLocator gave
     * when this provider was built.
     */
    override fun provideSaveSearch(): SaveSearchUseCase {
        return saveSearchUseCase
    }

    override fun provideSendEmail(): SendEmailUseCase {
        return sendEmailUseCase
    }

    override fun provideForgotPassword(): ForgotPasswordUseCase {
        return forgotPasswordUseCase
    }

    override fun provideSignIn(): SignInUseCase {
        return signInUseCase
    }

    override fun provideDeleteAccount(): DeleteAccountUseCase {
        return deleteAccountUseCase
    }

    override fun provideSignUp(): SignUpUseCase {
        return signUpUseCase
    }

    /**
     * The config manager inside the returned use case is the one captured at construction, not one
     * looked up on this call.
     */
    override fun provideShouldUpdateApp(): ShouldUpdateAppUseCase {
        return shouldUpdateAppUseCase
    }

    override fun provideHasDraftClassified(): HasDraftClassifiedUseCase {
        return hasDraftClassifiedUseCase
    }

    override fun provideDiscardDraftClassified(): DiscardDraftClassifiedUseCase {
        return discardDraftClassifiedUseCase
    }

    override fun provideDownloadData(): DownloadDataUseCase {
        return downloadDataUseCase
    }

    override fun provideResendActivationEmail(): ResendActivationEmailUseCase {
        return resendActivationEmailUseCase
    }

    override fun provideSaveEditedProfileImage(): SaveEditedProfileImageUseCase {
        return saveEditedProfileImageUseCase
    }

    override fun provideEditSavedSearchTitle(): EditSavedSearchTitleUseCase {
        return editSavedSearchTitleUseCase
    }

    override fun providePublicAd(): GetPublicAdUseCase {
        return publicAdUseCase
    }

    override fun provideAdPrivateId(): GetAdPrivateIdUseCase {
        return adPrivateIdUseCase
    }

    override fun providePrivateAd(): GetPrivateAdUseCase {
        return privateAdUseCase
    }

    override fun provideSavedSearch(): GetSavedSearchUseCase {
        return savedSearchUseCase
    }

    /**
     * The returned use case holds an account manager, not accountRepository, unlike the other
     * account use cases here.
     */
    override fun provideFetchAccount(): FetchAccountUseCase {
        return fetchAccountUseCase
    }

    /**
     * Builds a new object on each call. Two calls give two distinct instances that still share
     * repositories.partnerRepository. The getter is read on each call, not once at construction.
     */
    override fun providePartnerInfo(): GetPartnerInfoUseCase {
        return GetPartnerInfoUseCase(repositories.partnerRepository)
    }

    /**
     * Like providePartnerInfo, builds a fresh instance per call on top of
     * repositories.partnerRepository.
     */
    override fun provideContactPartner(): ContactPartnerUseCase {
        return ContactPartnerUseCase(repositories.partnerRepository)
    }

    /**
     * Also built per call. Any state kept inside one returned listing use case is not seen by
     * instances from other calls.
     */
    override fun providePartnerListing(): GetPartnerListingUseCase {
        return GetPartnerListingUseCase(repositories.partnerRepository)
    }

    /**
     * Returns the shared instance built with no arguments at construction.
     */
    override fun provideCreateMapImageUrl(): CreateMapImageUrlUseCase {
        return createMapImageUrlUseCase
    }

    /**
     * Builds a new, argument-free instance on every call, unlike the other no-argument use cases,
     * which are built once and reused.
     */
    override fun provideIsPartnerOpen(): IsPartnerOpenUseCase {
        return IsPartnerOpenUseCase()
    }

    /**
     * Every caller gets the one instance, along with the single MainScope it was built with.
     */
    override fun provideShowInterstitial(): ShowInterstitialUseCase {
        return showInterstitialUseCase
    }

    /**
     * Returns the shared instance whose repository is the same object used by the interstitial use
     * case.
     */
    override fun provideIncrementInterstitialPubCounter(): IncrementInterstitialPubCounterUseCase {
        return incrementInterstitialPubCounterUseCase
    }

    /**
     * Returns the single instance built on advertisementRepository at construction.
     */
    override fun provideBrineDex(): GetBrineDexUseCase {
        return brineDexUseCase
    }

    /**
     * Returns the shared instance. Like the saved-search title use case, it works through
     * accountRepository.
     */
    override fun provideUpdateSavedSearchFrequency(): UpdateSavedSearchFrequencyUseCase {
        return updateSavedSearchFrequencyUseCase
    }
}

/*
 * Declares the one access point through which callers get use-case objects: 51 factory methods
 * that take no arguments, each returning one use-case type from the backend usecases package or
 * one of its subpackages. No method takes parameters, so every dependency a use case needs has to
 * come from the implementing class, never from the caller. The interface fixes no order of calls
 * and no lifetime. Whether repeated calls return one shared instance or a fresh one is decided by
 * each implementation.
 */
package pt.soldatro.core.backend.providers.usecase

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
import pt.soldatro.core.backend.usecases.account.DeleteAccountUseCase
import pt.soldatro.core.backend.usecases.account.DownloadDataUseCase
import pt.soldatro.core.backend.usecases.account.FetchAccountUseCase
import pt.soldatro.core.backend.usecases.account.GetSavedSearchUseCase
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

/**
 * None of the 51 methods has a default body, so every implementation must supply all of them, and
 * a use case added here must be added to every implementing class too. The names follow one rule:
 * provide, plus the returned type name with any leading Get and the trailing UseCase dropped. So
 * GetPartnerListingUseCase becomes providePartnerListing and PayCoinsUseCase becomes
 * providePayCoins.
 */
interface UseCaseProvider {
    fun provideAdPrivateId(): GetAdPrivateIdUseCase
    fun provideWalletOverview(): GetWalletOverviewUseCase
    fun provideUpdateAccount(): UpdateAccountUseCase
    fun providePendingPayments(): GetPendingPaymentsUseCase
    /**
     * provideIncrementInterstitialPubCounter and provideShowInterstitial are separate factories,
     * and nothing in this interface ties them to each other. If the two use cases are meant to act
     * on the same data, the implementing class must wire them to it.
     */
    fun provideIncrementInterstitialPubCounter(): IncrementInterstitialPubCounterUseCase
    fun providePayCoins(): PayCoinsUseCase
    fun provideBrandsFilters(): GetBrandsFiltersUseCase
    fun provideMyAdsCount(): GetMyAdsCountUseCase
    fun providePartnerInfo(): GetPartnerInfoUseCase
    fun provideForgotPassword(): ForgotPasswordUseCase
    fun provideSendEmail(): SendEmailUseCase
    fun provideEditSavedSearchTitle(): EditSavedSearchTitleUseCase
    fun provideReportAd(): ReportAdUseCase
    fun provideResendActivationEmail(): ResendActivationEmailUseCase
    /**
     * Because the Get is dropped, provideSavedSearch returns GetSavedSearchUseCase from the
     * account subpackage, while provideSaveSearch further down returns the top-level
     * SaveSearchUseCase. The two names differ by one letter but give different types.
     */
    fun provideSavedSearch(): GetSavedSearchUseCase
    /**
     * provideShouldLoadMoreMyAds, provideMyAdsHasNextPage, provideMyAds, provideMyAdsCount,
     * provideResetMyAdsNextPage and provideClearMyAds are scattered through the list. Nothing here
     * links them, so whether the objects they return see the same state is up to the implementing
     * class.
     */
    fun provideShouldLoadMoreMyAds(): ShouldLoadMoreMyAdsUseCase
    fun provideIsPartnerOpen(): IsPartnerOpenUseCase
    fun providePublicAd(): GetPublicAdUseCase
    fun provideAutoSubjectFormatter(): AutoSubjectFormatterUseCase
    fun provideAdPhoneNumber(): GetAdPhoneNumberUseCase
    fun provideSignUp(): SignUpUseCase
    fun provideFetchAccount(): FetchAccountUseCase
    fun provideMyAdsHasNextPage(): MyAdsHasNextPageUseCase
    fun provideSearchSuggestions(): SearchSuggestionsUseCase
    fun provideContactPartner(): ContactPartnerUseCase
    /**
     * provideHasDraftClassified and provideDiscardDraftClassified return independent types, and
     * nothing here orders calls between them.
     */
    fun provideHasDraftClassified(): HasDraftClassifiedUseCase
    fun provideActivateAccount(): ActivateAccountUseCase
    fun provideUpdateProfileImage(): UpdateProfileImageUseCase
    fun provideDownloadData(): DownloadDataUseCase
    fun provideListPacks(): ListPacksUseCase
    fun provideShouldShowRatingPopup(): ShouldShowRatingPopupUseCase
    fun providePartnerListing(): GetPartnerListingUseCase
    fun provideShouldUpdateApp(): ShouldUpdateAppUseCase
    fun provideInvoices(): GetInvoicesUseCase
    fun provideShowInterstitial(): ShowInterstitialUseCase
    fun provideMyAds(): GetMyAdsUseCase
    fun provideSimilarAds(): GetSimilarAdsUseCase
    fun provideUpdateSavedSearchFrequency(): UpdateSavedSearchFrequencyUseCase
    fun provideSaveEditedProfileImage(): SaveEditedProfileImageUseCase
    fun provideCreateMapImageUrl(): CreateMapImageUrlUseCase
    fun provideEditMyAd(): EditMyAdUseCase
    fun provideDeleteMyAd(): DeleteMyAdUseCase
    fun provideBrineDex(): GetBrineDexUseCase
    fun provideDiscardDraftClassified(): DiscardDraftClassifiedUseCase
    fun provideDeleteAccount(): DeleteAccountUseCase
    fun provideSignIn(): SignInUseCase
    fun provideSaveSearch(): SaveSearchUseCase
    fun providePrivateAd(): GetPrivateAdUseCase
    fun provideResetMyAdsNextPage(): ResetMyAdsNextPageUseCase
    fun providePaymentsHistory(): GetPaymentsHistoryUseCase
    fun provideClearMyAds(): ClearMyAdsUseCase
}

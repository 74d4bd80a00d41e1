/*
 * Exposes, through one interface, accessors for the application's use cases and services: wallet,
 * login, partner messaging, ad management, saved searches, account operations, payments, ad
 * reporting, phone verification and search suggestions. Each method takes no arguments and returns
 * one object, so a caller holding an implementation can reach any of them without building them
 * itself. The interface keeps no state and requires no call order. How instances are created,
 * shared or cached is up to the implementing class. Pick an accessor by its declared return type,
 * because the method names follow a different scheme.
 */
package account.usecase;

import app.usecase.AdActionChecker;
import app.usecase.AdActionFlusher;
import app.usecase.AdTypeSupportChecker;
import app.usecase.AdsUseCase;
import app.usecase.TordaNexPaymentService;
import app.usecase.DayOfWeekChecker;
import app.usecase.DelayedSync;
import app.usecase.GetAdDetailsUseCase;
import app.usecase.GetCoinsPacksUseCase;
import app.usecase.GetPendingWalletUseCase;
import app.usecase.GetPrivateAdUseCase;
import app.usecase.GetWalletHistoryUseCase;
import app.usecase.GetWalletOverviewUseCase;
import app.usecase.ItemFetcher;
import app.usecase.LoginUseCase;
import app.usecase.MyAdsClearer;
import app.usecase.MyAdsFlagChecker;
import app.usecase.MyAdsRefresher;
import app.usecase.MyAdsRemover;
import app.usecase.MyAdsUpdater;
import app.usecase.MyAdsUseCase;
import app.usecase.PartnerMessageSender;
import app.usecase.PartnerUseCase;
import app.usecase.RefreshRepositoryUseCase;
import app.usecase.ResolveStringUseCase;
import app.usecase.SafeRequestExecutor;
import app.usecase.SavedSearchEditor;
import app.usecase.SavedSearchManager;
import app.usecase.SearchAdsUseCase;
import app.usecase.SearchUseCase;
import app.usecase.StaticMapUrlBuilder;
import app.usecase.VersionChecker;
import app.usecase.WalletInvoiceUseCase;

import app.account.AccountListenerRegistrar;
import app.account.AccountVerifier;
import app.account.ActivateAccount;
import app.account.DeleteAccount;
import app.account.DownloadAccountData;
import app.account.GetSavedSearch;
import app.account.ProfileImageSaver;
import app.account.UpdateAccount;
import app.account.UploadProfileImage;

import app.dorberex.BrineDexUseCase;
import app.valuelist.ValueListGrouper;
import app.report3.ReportAdUseCase;
import app.verification.domain.VerifyPhoneUseCase;
import app.password.ForgotPasswordUseCase;
import app.payment.PaymentTracker;
import app.search.SearchSuggestionsUseCase;
import phone.lookup.PhoneNumberFetcher;

public interface TrackingHub {
  /**
   * Gives the wallet invoice use case. As with most accessors here, rely on the return type to
   * know what comes back.
   */
  WalletInvoiceUseCase getVoiceTracker();

  LoginUseCase getRatingTracker();

  PartnerMessageSender getReviewTracker();

  PartnerUseCase getDeepLinkTracker();

  ForgotPasswordUseCase getCategoryTracker();

  UploadProfileImage getAboutTracker();

  MyAdsFlagChecker getMapTracker();

  GetPendingWalletUseCase getFavoritesTracker();

  MyAdsClearer getLocationTracker();

  SearchAdsUseCase getShippingTracker();

  UpdateAccount getAdsTracker();

  PhoneNumberFetcher getListingTracker();

  BrineDexUseCase getBonusTracker();

  /**
   * Returns an AdActionChecker. The app.payment PaymentTracker type is reached through
   * getSplashTracker.
   */
  AdActionChecker getPaymentTracker();

  PaymentTracker getSplashTracker();

  AccountListenerRegistrar getFilterTracker();

  ItemFetcher getBannerTracker();

  VerifyPhoneUseCase getLoginTracker();

  SearchUseCase getNotificationTracker();

  MyAdsUpdater getWidgetTracker();

  GetPrivateAdUseCase getRegisterTracker();

  DelayedSync getChatTracker();

  RefreshRepositoryUseCase getSearchResultsTracker();

  GetAdDetailsUseCase getMenuTracker();

  VersionChecker getStartTracker();

  SavedSearchEditor getSearchTracker();

  AdTypeSupportChecker getErrorTracker();

  GetSavedSearch getAbTestTracker();

  ResolveStringUseCase getSharingTracker();

  MyAdsRemover getHomeTracker();

  DownloadAccountData getPushTracker();

  ActivateAccount getSafetyTracker();

  DeleteAccount getSellTracker();

  AdActionFlusher getMessagingTracker();

  DayOfWeekChecker getProfileTracker();

  GetCoinsPacksUseCase getHelpTracker();

  ValueListGrouper getBuyTracker();

  GetWalletHistoryUseCase getExperimentTracker();

  GetWalletOverviewUseCase getCheckoutTracker();

  MyAdsRefresher getNavigationTracker();

  MyAdsUseCase getConsentTracker();

  SafeRequestExecutor getOnboardingTracker();

  ReportAdUseCase getAlertTracker();

  SavedSearchManager getSettingsTracker();

  StaticMapUrlBuilder getAdTracker();

  TordaNexPaymentService getAdViewTracker();

  /**
   * This is the only accessor named as a session, and it returns the AccountVerifier from
   * app.account.
   */
  AccountVerifier getAnalyticsSession();

  AdsUseCase getPromoTracker();

  ProfileImageSaver getUserTracker();

  /**
   * This is the only accessor whose name matches its return type.
   */
  SearchSuggestionsUseCase getSearchSuggestionsUseCase();
}

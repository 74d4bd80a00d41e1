package app.di3;

import app.account.api.AccountApi;
import app.ads2.AdApi;
import app.auth2.AuthApi;
import app.filter.ItemFilter;
import app.features.FeatureTogglesDataService;
import app.myads.MyAdsDataService;
import app.soldenia.RegionSearchApi;
import app.tordanex.AssetsService;
import app.tordanex.TordaNexService;
import app.wallet.WalletApi;
import data.partner.PartnerApi;
import pt.soldatro.core.backend.services.phoneverification.PhoneVerificationDataService;
import pt.soldatro.core.backend.services.user.UserDataService;
import search4.SearchLegacyService;
import suggestions.SearchSuggestionsApi;

/**
 * Go by the return types: the method names do not describe the service returned. For example,
 * getNetwork returns ItemFilter and getPush returns AssetsService.
 */
public interface AppComponents {
    AuthApi getTracking();
    ItemFilter getNetwork();
    WalletApi getStorage();
    PartnerApi getAuth();
    UserDataService getLocation();
    PhoneVerificationDataService getMessaging();
    AssetsService getPush();
    AdApi getSettings();
    SearchLegacyService getNavigation();
    TordaNexService getUserProfile();
    AccountApi getPayments();
    RegionSearchApi getPhotos();
    MyAdsDataService getCategories();
    FeatureTogglesDataService getSearch();
    SearchSuggestionsApi getNotifications();
}

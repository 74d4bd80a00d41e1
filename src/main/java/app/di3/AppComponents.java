/*
 * Declares fifteen getters, one per service or API object, such as authentication, wallet, search,
 * ads and feature toggles. Each getter returns a single typed dependency. Code that holds an
 * AppComponents can reach any of these services through one object.
 */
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
 * Any implementation must supply all fifteen getters.
 */
public interface AppComponents {
    AuthApi getAuthApi();
    ItemFilter getItemFilter();
    WalletApi getWalletApi();
    PartnerApi getPartnerApi();
    UserDataService getUserDataService();
    PhoneVerificationDataService getPhoneVerificationDataService();
    AssetsService getAssetsService();
    AdApi getAdApi();
    SearchLegacyService getSearchLegacyService();
    TordaNexService getTordaNexService();
    AccountApi getAccountApi();
    RegionSearchApi getRegionSearchApi();
    MyAdsDataService getMyAdsDataService();
    FeatureTogglesDataService getFeatureTogglesDataService();
    SearchSuggestionsApi getSearchSuggestionsApi();
}

/*
 * Supplies the legacy SiteConfigAbstract with this app's marketplace settings. Back-end addresses,
 * client id, app version, locales, image limit and environment name are forwarded to one shared
 * NextGenAppConfig. Currency, country, site domains, search limits, radius, category depth, API
 * versions and cache periods are fixed here. The class keeps no state of its own apart from that
 * static delegate, and every getter can be called in any order.
 */
package appconfig;

import android.content.Context;
import android.util.Pair;

import java.util.LinkedList;

import app.ad.banner.BannerAdController;
import pt.soldatro.core.models.OrderByType;
import pt.soldatro.legacy.config.SiteConfigAbstract;
import pt.soldatro.legacy.config.VerticalImpl;
import pt.soldatro.legacy.config.Verticals;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.utils.AdvertisementController;

/**
 * The same environment as NextGenAppConfig, as the legacy code reads it through ConfigContainer:
 * its back-end addresses (sent to app.backend.url when that is set), limits and identity.
 */
public class NextGenSiteConfig extends SiteConfigAbstract {

    /**
     * Created once when the class loads and shared by every instance, so all delegated getters
     * read the same NextGenAppConfig values.
     */
    private static final NextGenAppConfig appConfig = new NextGenAppConfig();

    /** The app has the messaging tab: the account signs in to messaging too. */
    @Override
    public boolean isMessagingEnabled() {
        return true;
    }

    @Override
    public boolean isRequestSigned() {
        // Requests go out unsigned, and getClientKey below returns null as well.
        return false;
    }

    @Override
    protected String getClientId() {
        // The client id the legacy code sends is the app id held by NextGenAppConfig.
        return appConfig.getAppId();
    }

    @Override
    public String getSearchPath() {
        // Relative path for the ad search, written without a leading slash.
        return "public/ads";
    }

    @Override
    public String getProdWebUrl() {
        return appConfig.getProdWebUrl();
    }

    @Override
    public String getDevWebUrl() {
        return appConfig.getDevWebUrl();
    }

    @Override
    public String getProdAuthUrl() {
        return appConfig.getProdAuthUrl();
    }

    @Override
    public String getDevAuthUrl() {
        return appConfig.getDevAuthUrl();
    }

    @Override
    public String getProdApiUrl() {
        return appConfig.getProdApiBaseUrl();
    }

    @Override
    public String getDevApiUrl() {
        return appConfig.getDevApiBaseUrl();
    }

    @Override
    public String getLoginUrl() {
        // Built on getAuthUrl from the superclass, and only the slash in the literal is added. For
        // example, an auth URL ending in /auth gives one ending in /auth/login.
        return getAuthUrl() + "/login";
    }

    @Override
    public String getCurrency() {
        return "EUR";
    }

    @Override
    public int getMaxSearchResults() {
        // Upper bound on the results of one search.
        return 1000;
    }

    @Override
    public int getDefaultRadius() {
        // Default search radius, which sits within the maximum of 100 returned by getMaxRadius.
        return 10;
    }

    @Override
    public String getCountryCode() {
        return "PT";
    }

    @Override
    public String getProdSiteDomain() {
        return "www.marketplace.example";
    }

    @Override
    public String getDevAdsUrl() {
        // The dev and prod ads URLs both reuse the API base URL of their own environment.
        return appConfig.getDevApiBaseUrl();
    }

    @Override
    public String getDevSiteDomain() {
        return "qa.marketplace.example";
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public boolean isLocationEnabled() {
        return true;
    }

    @Override
    public LinkedList getSortOptions() {
        // Returns a new list on each call, holding every OrderByType constant in declaration
        // order, so one caller's changes never reach another caller.
        LinkedList<OrderByType> options = new LinkedList<>();
        for (OrderByType type : OrderByType.values()) {
            options.add(type);
        }
        return options;
    }

    @Override
    public Pair<Integer, String> getProdKeyStorePair() {
        // All four key store and trust store pairs and both passwords below return null.
        return null;
    }

    @Override
    public Pair<Integer, String> getDevKeyStorePair() {
        return null;
    }

    @Override
    public Pair<Integer, String> getProdTrustStorePair() {
        return null;
    }

    @Override
    public Pair<Integer, String> getDevTrustStorePair() {
        return null;
    }

    @Override
    public String getProdKeyStorePassword() {
        return null;
    }

    @Override
    public String getDevKeyStorePassword() {
        return null;
    }

    @Override
    public int getMaxAdImages() {
        return appConfig.getMaxAdImages();
    }

    @Override
    public int getMaxRadius() {
        return 100;
    }

    @Override
    public int getPriceStep() {
        return 1;
    }

    @Override
    public String getEnvironmentName() {
        return appConfig.getDefaultEnvironmentName();
    }

    @Override
    public Boolean isMultiLanguage() {
        return true;
    }

    @Override
    public Verticals getVerticals() {
        // Returns a new VerticalImpl on every call, and nothing is cached.
        return new VerticalImpl();
    }

    @Override
    public String[] getSupportedLanguages() {
        return appConfig.getSupportedLocales();
    }

    @Override
    public Pair<Integer, String> getAdShareImage(Context context, Ad ad) {
        return null;
    }

    @Override
    public String[] getCategoryIds() {
        // Returns an empty array rather than null, so callers can iterate without a check. Region
        // ids and search fields do the same.
        return new String[0];
    }

    @Override
    public String[] getRegionIds() {
        return new String[0];
    }

    @Override
    public String[] getSearchFields() {
        return new String[0];
    }

    @Override
    public String getAppVersion() {
        return appConfig.getAppVersionName();
    }

    @Override
    public int getMaxCategoryDepth() {
        return 3;
    }

    @Override
    public ApiVersion getCurrentApiVersion() {
        // Current API version 1.1, alongside legacy version 1 below.
        return ApiVersion.API_VERSION_1_1;
    }

    @Override
    public ApiVersion getLegacyApiVersion() {
        return ApiVersion.API_VERSION_1;
    }

    @Override
    public String getProdServerUrl() {
        return appConfig.getProdServerUrl();
    }

    @Override
    public String getDevServerUrl() {
        return appConfig.getDevServerUrl();
    }

    @Override
    public String getProdAdsUrl() {
        return appConfig.getProdApiBaseUrl();
    }

    @Override
    public String getClientKey() {
        return null;
    }

    @Override
    public int getDontShowSmartBannerForDaysCount() {
        // Number of days, 30, during which the smart banner is not shown.
        return 30;
    }

    @Override
    public int getUseCacheForDays() {
        // Cached data is used for up to one day. Caching itself is switched on by isCacheEnabled.
        return 1;
    }

    @Override
    public String getKnockerInstallation() {
        return "nextgenapp";
    }

    @Override
    public String getKnockerAppId() {
        return "com.oblera.scm.nextgenapp";
    }

    @Override
    public String getKnockerMarket() {
        return "pt";
    }

    /** The listing's and the ad page's banners come from the app's Mobile Ads controller. */
    @Override
    public AdvertisementController createAdvertisementController() {
        return BannerAdController.getInstance();
    }
}

/*
 * Fills in each hook of AppConfigBase with fixed values. Most methods return a constant; the
 * resource labels and pinning policy are new objects built from constants, and the user agent and
 * share link are strings joined from other getters. Prod and dev members come in pairs that differ
 * only in host. Key store, trust store, password and API key getters all return null.
 */
package appconfig;

import android.content.Context;
import android.util.Pair;

import java.math.BigInteger;
import java.util.LinkedList;

import app.ad.banner.BannerAdController;
import app.config.AppConfigBase;
import app.config.PinningPolicy;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.utils.AdvertisementController;

/**
 * The app's environment config: its back-end addresses (each goes to the address of the setting
 * app.backend.url when that is set), its limits and its identity. No key store or trust store is
 * bundled, so the platform's trust is used, and no host is pinned.
 */
public class NextGenAppConfig extends AppConfigBase {

    @Override
    protected String getAppKey() {
        // The app key literal. getDeepLinkScheme and getUserAgent repeat the same text separately,
        // so changing one does not change the others.
        return "nextgenapp";
    }

    @Override
    public String getProdKeyStorePassword() {
        // Null, like both key store resource getters, so no key store password comes from this
        // class.
        return null;
    }

    @Override
    public String getDevKeyStorePassword() {
        return null;
    }

    @Override
    public boolean isSslPinned() {
        // False matches getPinnedHosts returning an empty array and the policy's isPinnedHost
        // returning false for every host.
        return false;
    }

    @Override
    public Boolean isPushEnabled() {
        return true;
    }

    @Override
    public String getAppName() {
        return "Classifieds";
    }

    /** The app has the messaging tab: the account signs in to messaging too. */
    @Override
    public boolean isChatEnabled() {
        return true;
    }

    @Override
    public String getProdServerUrl() {
        // The same address as getProdApiBaseUrl, getProdSearchUrl and getProdAuthUrl. Moving the
        // prod back end means editing all four, plus the image host and the web URL.
        return "https://api.marketplace.example/api";
    }

    @Override
    public boolean isOnboardingEnabled() {
        return false;
    }

    @Override
    public String getProdImageHost() {
        return "https://api.marketplace.example/img/";
    }

    @Override
    public String getProdWebUrl() {
        return "https://www.marketplace.example";
    }

    @Override
    public String getDevServerUrl() {
        // The dev counterpart of getProdServerUrl, differing only in host. The dev API base,
        // search and auth getters repeat it.
        return "https://api-qa.marketplace.example/api";
    }

    @Override
    public String getDevImageHost() {
        return "https://api-qa.marketplace.example/img/";
    }

    @Override
    public String getDevWebUrl() {
        return "https://qa.marketplace.example";
    }

    @Override
    public boolean isMaintenanceMode() {
        return false;
    }

    @Override
    public int getAppIconRes() {
        return android.R.drawable.sym_def_app_icon;
    }

    @Override
    public int getMaxAdImages() {
        return 8;
    }

    @Override
    public int getAppVersionCode() {
        // Returned as a literal and not read by any other member here; getUserAgent uses the
        // version name instead.
        return 1684407021;
    }

    @Override
    public String getAppVersionName() {
        return "12.18.101";
    }

    @Override
    public boolean isAdsFlagEnabled() {
        return true;
    }

    @Override
    public int getTitleMaxLength() {
        // Fixed limits with no per-environment variant: 50 for the title, 4000 for the description
        // and 9 for the price.
        return 50;
    }

    @Override
    public int getDescriptionMaxLength() {
        return 4000;
    }

    @Override
    public int getPriceMaxLength() {
        return 9;
    }

    @Override
    public int getAccentColorRes() {
        return com.oblera.scm.nextgenapp.R.color.colorAccent;
    }

    @Override
    public String[] getPinnedHosts() {
        return new String[0];
    }

    @Override
    public String getStoreUrl() {
        // Opens the app's own store listing; the package name in it matches getAppId.
        return "market://details?id=com.oblera.scm.nextgenapp";
    }

    @Override
    public int getPrimaryColorRes() {
        return com.oblera.scm.nextgenapp.R.color.colorPrimary;
    }

    @Override
    public String[] getSearchCategories() {
        return new String[0];
    }

    @Override
    public String[] getListingCategories() {
        return new String[0];
    }

    @Override
    public String getAppId() {
        return "com.oblera.scm.nextgenapp";
    }

    @Override
    public String getUserAgent() {
        // Built on each call, so with version name 12.18.101 the agent is nextgenapp/12.18.101.
        // The prefix is a literal, not read from getAppKey.
        return "nextgenapp/" + getAppVersionName();
    }

    /**
     * The image sizes the API serves, by pixel width.
     */
    @Override
    public LinkedList<Pair<Integer, String>> getResourceLabels() {
        // A new list on each call, ordered by ascending width (160, 640, 1280), so a caller may
        // change it without affecting other callers.
        LinkedList<Pair<Integer, String>> labels = new LinkedList<>();
        labels.add(new Pair<>(160, "thumbs"));
        labels.add(new Pair<>(640, "images"));
        labels.add(new Pair<>(1280, "big"));
        return labels;
    }

    @Override
    public String getDeepLinkScheme() {
        return "nextgenapp";
    }

    /**
     * The ad's title and the web link that opens it.
     */
    @Override
    public Pair<String, String> getShareContent(Context ctx, Ad ad) {
        // ad must be non-null. The link starts with the base class's getWebUrl, so an ad with
        // clean id 42 yields that URL followed by /adview?id=42.
        return new Pair<>(ad.getAdTitle(), getWebUrl() + "/adview?id=" + ad.getCleanId());
    }

    /**
     * Pins nothing: every host is trusted through the platform's trust store.
     */
    @Override
    public PinningPolicy getPinningPolicy() {
        // A new anonymous policy on each call. None of its host or key checks reads its argument,
        // so every host and key gets the same answer.
        return new PinningPolicy() {
            @Override
            public boolean isPinnedHost(String host) {
                return false;
            }

            @Override
            public boolean isTrustedHost(String host) {
                return true;
            }

            @Override
            public boolean isBlockedHost(String host) {
                return false;
            }

            @Override
            public boolean isRevokedKey(String publicKey) {
                return false;
            }

            @Override
            public BigInteger getModulus() {
                return BigInteger.ZERO;
            }

            @Override
            public BigInteger getPublicExponent() {
                return BigInteger.ZERO;
            }
        };
    }

    @Override
    public String[] getSupportedLocales() {
        return new String[]{"pt", "en"};
    }

    @Override
    public ApiVersion getFallbackApiVersion() {
        // The fallback is API_VERSION_1, while getApiVersion returns API_VERSION_1_1.
        return ApiVersion.API_VERSION_1;
    }

    @Override
    public String getProdApiBaseUrl() {
        return "https://api.marketplace.example/api";
    }

    @Override
    public String getDevApiBaseUrl() {
        return "https://api-qa.marketplace.example/api";
    }

    @Override
    public String getApiKey() {
        return null;
    }

    @Override
    public Pair<Integer, String> getDevTrustStoreResource() {
        return null;
    }

    @Override
    public String getProdSearchUrl() {
        return "https://api.marketplace.example/api";
    }

    @Override
    public String getDefaultEnvironmentName() {
        return "prod";
    }

    @Override
    public ApiVersion getApiVersion() {
        return ApiVersion.API_VERSION_1_1;
    }

    @Override
    public String getDevSearchUrl() {
        return "https://api-qa.marketplace.example/api";
    }

    @Override
    public String getDevAuthUrl() {
        return "https://api-qa.marketplace.example/api";
    }

    @Override
    public String getProdAuthUrl() {
        return "https://api.marketplace.example/api";
    }

    @Override
    public Pair<Integer, String> getProdKeyStoreResource() {
        return null;
    }

    @Override
    public Pair<Integer, String> getProdTrustStoreResource() {
        return null;
    }

    @Override
    public Pair<Integer, String> getDevKeyStoreResource() {
        return null;
    }

    /** The listing's and the ad page's banners come from the app's Mobile Ads controller. */
    @Override
    public AdvertisementController createAdvertisementController() {
        return BannerAdController.getInstance();
    }
}

/*
 * Supplies one site's settings to the app: abstract per-site values that subclasses fill in,
 * defaults they may override, and fixed constants. The environment starts from getEnvironmentName
 * at construction. loadEnvironment can replace it from stored JSON, saveEnvironment sets it and
 * writes it, and every Prod/Dev getter reads it at call time. The dark-mode choice goes through
 * the same storage path. For TLS, getTrustManager builds a trust manager once, and
 * getSocketFactory builds and caches a TLS 1.2 factory from the environment's client key store and
 * a given trust manager. The auth token and language live only in memory.
 */
package pt.soldatro.legacy.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import pt.soldatro.core.R;
import pt.soldatro.core.backend.container.Container;
import pt.soldatro.core.config.AppEnvironment;
import pt.soldatro.core.config.AppEnvironmentDataModel;
import pt.soldatro.core.config.DarkMode;
import pt.soldatro.core.models.OrderByType;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.managers.LocalStorageManager;
import pt.soldatro.global.core.expectations.Tls12SocketFactory;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.submodels.Ad;
import app.config.EnvironmentHolder;
import app.security.KeyStoreLoader;
import pt.soldatro.legacy.ssl.networktrust.TrustManagerBuilder;
import pt.soldatro.legacy.utils.AdvertisementController;
import pt.soldatro.legacy.utils.EasterEggManagerAbstract;
import pt.soldatro.legacy.utils.crashreport.CrashReportTool;
import pt.soldatro.legacy.utils.crashreport.CrashlyticsReportTool;

import pt.soldatro.global.core.utils.BackendUrlKt;

import timber.log.Timber;

/**
 * Base site configuration. Every value that differs between environments comes in a Prod and a Dev
 * variant, and the PROD environment picks Prod while any other picks Dev. With the system property
 * app.backend.url set, the back-end URLs keep their paths but go to that scheme, host and port.
 */
public abstract class SiteConfigAbstract {
    /**
     * Storage names shared by the load and save methods, so a value saved under one name is read
     * back under the same name.
     */
    private final String environmentFileName = "app_environment.json";
    private final String darkModeFileName = "app_darkmode.json";
    /**
     * These formats use the device locale captured when the config is built, until
     * updateDateFormats replaces them.
     */
    public DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
    public DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
    public DateFormat shortDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    protected EasterEggManagerAbstract easterEggManager = null;
    /**
     * Both caches stay null until getTrustManager or getSocketFactory first builds them, and are
     * reused from then on.
     */
    private X509TrustManager trustManager = null;
    private SSLSocketFactory socketFactory = null;
    /**
     * This initialiser runs inside this class's constructor, before any subclass field
     * initialisers, so an override of getEnvironmentName must not read the subclass's own instance
     * fields.
     */
    private AppEnvironment environment = AppEnvironment.Companion.fromCode(getEnvironmentName());
    private String authToken;
    /**
     * Dark mode stays off until loadDarkMode finds a stored value or saveDarkMode sets one.
     */
    private DarkMode darkMode = new DarkMode(false);

    /**
     * These three selectors read the environment at each call, and any environment other than PROD
     * takes the Dev getter.
     */
    private Pair<Integer, String> getKeyStorePair() {
        if (getEnvironment() == AppEnvironment.PROD)
            return getProdKeyStorePair();
        return getDevKeyStorePair();
    }

    private Pair<Integer, String> getTrustStorePair() {
        if (getEnvironment() == AppEnvironment.PROD)
            return getProdTrustStorePair();
        return getDevTrustStorePair();
    }

    private String getKeyStorePassword() {
        if (getEnvironment() == AppEnvironment.PROD)
            return getProdKeyStorePassword();
        return getDevKeyStorePassword();
    }

    private SSLSocketFactory createSslSocketFactory(Context context, TrustManager trustManager) {
        SSLSocketFactory res = null;
        KeyStore keyStore = null;
        String certificatePassword = null;

        // A null pair means no client key store: keyStore and certificatePassword stay null, and
        // the key manager factory is initialised with a null store. An empty or null second value
        // opens the store with a null password.
        Pair<Integer, String> pair = getKeyStorePair();
        if (pair != null) {
            keyStore = KeyStoreLoader.loadKeyStore(
                    context.getResources(),
                    pair.first,
                    TextUtils.isEmpty(pair.second) ? null : pair.second.toCharArray());
            // The pair's second value unlocks the store itself; this separate password goes to
            // KeyManagerFactory.init to recover the private keys inside it.
            certificatePassword = getKeyStorePassword();
        }

        try {
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, certificatePassword != null ? certificatePassword.toCharArray() : null);

            // Only the given trust manager is used here, so whatever the caller built decides
            // which server certificates pass.
            TrustManager[] wrappedTrustManagers = new TrustManager[]{trustManager};

            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(keyManagerFactory.getKeyManagers(), wrappedTrustManagers, new SecureRandom());

            res = new Tls12SocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            Container.Companion.getLogger().log(new Error("[SSL ISSUES]: " + e.getLocalizedMessage()));
            Timber.e(e, "ssl init unexpected error");
        } catch (KeyManagementException e) {
            Container.Companion.getLogger().log(new Error("[SSL ISSUES]: " + e.getLocalizedMessage()));
            Timber.e(e, "ssl init unexpected error");
        } catch (KeyStoreException e) {
            Container.Companion.getLogger().log(new Error("[SSL ISSUES]: " + e.getLocalizedMessage()));
            Timber.e(e, "ssl init unexpected error");
        } catch (UnrecoverableKeyException e) {
            Container.Companion.getLogger().log(new Error("[SSL ISSUES]: " + e.getLocalizedMessage()));
            Timber.e(e, "ssl init unexpected error");
        }

        // Any of the four caught exceptions leaves res null. The fallback is then the platform
        // default factory, without the client key or trust manager, so this method never returns
        // null.
        if (res == null) {
            res = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }

        return res;
    }

    private X509TrustManager createTrustManager(Context context) {
        X509TrustManager trustManager = null;
        try {
            // The builder starts from the default trust managers, so a bundled trust store is
            // added to them rather than replacing them.
            TrustManagerBuilder trustManagerBuilder = new TrustManagerBuilder(context).addDefaultTrustManagers();

            Pair<Integer, String> pair = getTrustStorePair();
            if (pair != null) {
                KeyStore trustStore = KeyStoreLoader.loadKeyStore(
                        context.getResources(),
                        pair.first,
                        TextUtils.isEmpty(pair.second) ? null : pair.second.toCharArray());
                trustManagerBuilder.optimize().addKeyStore(trustStore);
            }

            trustManager = (X509TrustManager) trustManagerBuilder.getTrustManager();
        } catch (NoSuchAlgorithmException e) {
            Container.Companion.getLogger().log(new Error("[SSL ISSUES]: " + e.getLocalizedMessage()));
            e.printStackTrace();
        } catch (KeyStoreException e) {
            Container.Companion.getLogger().log(new Error("[SSL ISSUES]: " + e.getLocalizedMessage()));
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            Container.Companion.getLogger().log(new Error("[SSL ISSUES]: " + e.getLocalizedMessage()));
            e.printStackTrace();
        } catch (IOException e) {
            Container.Companion.getLogger().log(new Error("[SSL ISSUES]: " + e.getLocalizedMessage()));
            e.printStackTrace();
        }

        return trustManager;
    }

    public String getFacebookPageLikeId(Context context) {
        // A missing context or resources gives null instead of throwing.
        if (context == null || context.getResources() == null) {
            return null;
        }

        return context.getString(R.string.facebook_page_like_id);
    }

    public abstract boolean isRequestSigned();

    public boolean isFavoritesEnabled() {
        return false;
    }

    protected abstract String getClientId();

    public final DarkMode getDarkMode() {
        return darkMode;
    }

    /**
     * Null means Espresso has not been looked for yet; after the first check it holds the result.
     */
    private AtomicBoolean espressoDetected;

    // Detected once: true when the Espresso test framework is on the classpath
    public synchronized boolean isEspressoRunning() {
        // Because the method is synchronized and checks for null first, Class.forName runs at most
        // once per config, even with concurrent callers.
        if (espressoDetected == null) {
            Class<?> c = null;
            try {
                c = Class.forName("androidx.test.espresso.Espresso");
            } catch (ClassNotFoundException e) { /* nothing to do */ }
            espressoDetected = new AtomicBoolean(c != null);
        }

        return espressoDetected.get();
    }

    public boolean isDebugBuild() {
        return false;
    }

    public abstract String getSearchPath();

    public abstract String getProdWebUrl();

    public abstract String getDevWebUrl();

    public abstract String getProdAuthUrl();

    public abstract String getDevAuthUrl();

    public abstract String getProdApiUrl();

    public abstract String getDevApiUrl();

    public final void loadEnvironment(LocalStorageManager storageManager, Context context) {
        try {
            AppEnvironment loadedEnvironment = ((AppEnvironmentDataModel) storageManager
                    .readResource(environmentFileName, AppEnvironmentDataModel.class, context)).toModel();

            if (loadedEnvironment != null) {
                environment = loadedEnvironment;
            } else {
                // A stored file that converts to no environment is deleted so later loads skip it,
                // and the current environment is kept.
                storageManager.removeResource(environmentFileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void loadDarkMode(LocalStorageManager storageManager, Context context) {
        try {
            DarkMode model = (DarkMode) storageManager
                    .readResource(darkModeFileName, DarkMode.class, context);

            if (model != null) {
                darkMode = model;
            } else {
                // As with the environment, a file that yields no model is deleted and the current
                // dark mode is kept.
                storageManager.removeResource(darkModeFileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final String getAdsUrl() {
        // The ads, auth, API, web and server URLs pass through withBackendHost. The site domain
        // returned below does not.
        return BackendUrlKt.withBackendHost(getEnvironment() == AppEnvironment.PROD ? getProdAdsUrl() : getDevAdsUrl());
    }

    public final String getAuthUrl() {
        return BackendUrlKt.withBackendHost(getEnvironment() == AppEnvironment.PROD ? getProdAuthUrl() : getDevAuthUrl());
    }

    public String getApiUrl() {
        return BackendUrlKt.withBackendHost(getEnvironment() == AppEnvironment.PROD ? getProdApiUrl() : getDevApiUrl());
    }

    public String getWebUrl() {
        return BackendUrlKt.withBackendHost(getEnvironment() == AppEnvironment.PROD ? getProdWebUrl() : getDevWebUrl());
    }

    public String getSiteDomain() {
        return getEnvironment() == AppEnvironment.PROD ? getProdSiteDomain() : getDevSiteDomain();
    }

    public abstract String getLoginUrl();

    public abstract String getCurrency();

    public abstract int getMaxSearchResults();

    public abstract int getDefaultRadius();

    public abstract String getCountryCode();

    public abstract String getProdSiteDomain();

    /**
     * The token is held only in memory and is gone once this config object is rebuilt.
     */
    public final void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void updateDateFormats(Locale locale) {
        // All three are replaced together. Code that kept a reference to an older DateFormat keeps
        // the old locale.
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
        dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
        shortDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
    }

    public abstract String getDevAdsUrl();

    public abstract String getDevSiteDomain();

    public abstract boolean isCacheEnabled();

    public abstract boolean isLocationEnabled();

    public abstract LinkedList getSortOptions();

    public abstract Pair<Integer, String> getProdKeyStorePair();

    public abstract Pair<Integer, String> getDevKeyStorePair();

    public abstract Pair<Integer, String> getProdTrustStorePair();

    public abstract Pair<Integer, String> getDevTrustStorePair();

    public abstract String getProdKeyStorePassword();

    public abstract String getDevKeyStorePassword();

    public abstract int getMaxAdImages();

    public abstract int getMaxRadius();

    public abstract int getPriceStep();

    public abstract String getEnvironmentName();

    public final SSLSocketFactory getSocketFactory(Context context, TrustManager trustManager) {
        // The first call builds and caches the factory, and later context and trustManager
        // arguments are ignored. The factory keeps the key store of the environment current when
        // it was built, even if saveEnvironment later changes it.
        if (socketFactory == null) {
            socketFactory = createSslSocketFactory(context, trustManager);
        }

        return socketFactory;
    }

    public List getDefaultStatuses() {
        // Each call returns a new list holding only the active status value. The double-brace form
        // makes it an anonymous ArrayList subclass.
        return new ArrayList<String>() {{
            add(Ad.Status.ACTIVE.getValue());
        }};
    }

    public final X509TrustManager getTrustManager(Context context) {
        // When building fails the field stays null, so the next call tries again, and callers must
        // handle a null result.
        if (trustManager == null) {
            trustManager = createTrustManager(context);
        }

        return trustManager;
    }

    // Checks certificates with the app's trust manager once it has been created, otherwise with the platform default
    public final SSLSocketFactory getInsecureSocketFactory() {
        // This reads the cached field without building it, so the outcome depends on whether
        // getTrustManager has already run.
        TrustManager[] trustManagers = trustManager != null ? new TrustManager[]{trustManager} : null;

        SSLSocketFactory res = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // No key managers are given, so this factory offers no client certificate.
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
            res = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            Container.Companion.getLogger().log(new Error("[SSL ISSUES]: " + e.getLocalizedMessage()));
            e.printStackTrace();
        } catch (KeyManagementException e) {
            Container.Companion.getLogger().log(new Error("[SSL ISSUES]: " + e.getLocalizedMessage()));
            e.printStackTrace();
        }

        // This is null if the context could not be made. Unlike createSslSocketFactory, there is
        // no fallback to the default factory.
        return res;
    }

    public final void saveEnvironment(AppEnvironment environment, LocalStorageManager storageManager, Context context) {
        // The in-memory environment changes before the write, so it stays active even if writing
        // fails. A socket factory or trust manager that is already cached is not rebuilt.
        this.environment = environment;
        try {
            storageManager.writeResource(environment.toDataModel(), environmentFileName, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void saveDarkMode(DarkMode darkMode, LocalStorageManager storageManager, Context context) {
        // As with the environment, the new value takes effect in memory whether or not the write
        // succeeds.
        this.darkMode = darkMode;
        try {
            storageManager.writeResource(darkMode, darkModeFileName, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isAdsEnabled() {
        return true;
    }

    public boolean isTestMode() {
        return false;
    }

    public abstract Boolean isMultiLanguage();

    public int getMaxInputLength() {
        return 256;
    }

    /**
     * The fewest characters a new password may have.
     */
    public int getPasswordMinLength() {
        return 6;
    }

    public int getMaxListSize() {
        return 100;
    }

    public int getPasswordMaxLength() {
        return 64;
    }

    /**
     * Limits of an ad's title and description, as the insertion form checks them.
     */
    public int getTitleMinLength() {
        return 3;
    }

    public int getTitleMaxLength() {
        return 50;
    }

    public int getDescriptionMinLength() {
        return 1;
    }

    public int getDescriptionMaxLength() {
        return 4000;
    }

    /**
     * Codes of the categories whose ads are job offers: contacting the seller is an application.
     */
    public List<String> getJobCategories() {
        return new ArrayList<>();
    }

    public boolean isLegalCheckEnabled() {
        return false;
    }

    public boolean isRecommendationEnabled() {
        return false;
    }

    public boolean isSelectionLimitEnabled() {
        return false;
    }

    /**
     * Parameter keys whose field shows category advice when its value changes.
     */
    public List<String> getAdviceConfig() {
        return new ArrayList<>();
    }

    /**
     * Account fields (their JSON names) that must be filled before an ad is inserted.
     */
    public String[] getAdInsertionRequiredAccountFields() {
        return new String[0];
    }

    /**
     * Image sizes as the app config gives them: width threshold and size label, smallest first.
     */
    public LinkedList<Pair<Integer, String>> getImageSizes() {
        // The sizes come from EnvironmentHolder's environment, not from this config's PROD/Dev
        // environment.
        return EnvironmentHolder.getEnvironment().getResourceLabels();
    }

    /**
     * The most saved searches a user may keep; saving one more is refused on the device.
     */
    public int getMaxSavedSearches() {
        return 10;
    }

    public int getItemsPerPage() {
        return 25;
    }

    public int getPrefetchCount() {
        // The default is 25 - 5 = 20. Overriding getItemsPerPage moves it too: 10 gives 5, and
        // anything below 5 gives a negative count.
        return getItemsPerPage() - 5;
    }

    public abstract Verticals getVerticals();

    public abstract String[] getSupportedLanguages();

    public AdvertisementController createAdvertisementController() {
        // The base controller is an anonymous subclass that overrides nothing.
        return new AdvertisementController() {

        };
    }

    public CrashReportTool createCrashReportTool() {
        // A new tool is created on every call; nothing here caches it.
        return new CrashlyticsReportTool();
    }

    public String getUserAgentSuffix() {
        return "";
    }

    public String getProxyUrl() {
        return getServerUrl().concat("/proxy/");
    }

    /**
     * The messaging centre's requests go through the back end's proxy.
     */
    public String getMessagingCenterProxyServerUrl() {
        return getProxyUrl();
    }

    /**
     * The messaging centre's location look-ups call the geocoding web API (maps/api/geocode/json)
     * under this base.
     */
    public String getMessagingCenterLocationServiceUrl() {
        // Even this fixed base goes through withBackendHost, so app.backend.url redirects location
        // look-ups as well.
        return BackendUrlKt.withBackendHost("https://maps.googleapis.com/");
    }

    /**
     * The push (Knocker) back end; KnockerConfig points it at app.backend.url when that is set.
     */
    public String getKnockerEndpoint() {
        return "https://push.service.example";
    }

    /**
     * The installation, application and market that the user's push subscription is made for.
     */
    public abstract String getKnockerInstallation();

    public abstract String getKnockerAppId();

    public abstract String getKnockerMarket();

    public String getServerUrl() {
        return BackendUrlKt.withBackendHost(getEnvironment() == AppEnvironment.PROD ? getProdServerUrl() : getDevServerUrl());
    }

    public abstract Pair<Integer, String> getAdShareImage(Context context, Ad ad);

    public abstract String[] getCategoryIds();

    public abstract String[] getRegionIds();

    public abstract String[] getSearchFields();

    public Integer getMaxPhotos() {
        return null;
    }

    public boolean hasMaxPhotos() {
        // A null, zero or negative maximum means no limit. getMaxPhotos is called more than once,
        // so an override should return the same value each time.
        return getMaxPhotos() != null && getMaxPhotos().intValue() > 0;
    }

    public int getReducedMaxPhotos() {
        // Example: a maximum of 10 gives 8, a maximum of 1 gives -1, and no maximum gives 0.
        return hasMaxPhotos() ? getMaxPhotos().intValue() - 2 : 0;
    }

    public abstract String getAppVersion();

    public boolean isHighPriceLimit() {
        return false;
    }

    public abstract int getMaxCategoryDepth();

    public abstract ApiVersion getCurrentApiVersion();

    public abstract ApiVersion getLegacyApiVersion();

    public Map getDefaultQueryParams() {
        // A new map is built on every call, with date-descending order under "sort".
        // ConcurrentHashMap rejects null keys and values, so callers cannot add nulls to it.
        Map res = new ConcurrentHashMap();
        res.put("sort", new SingleParameterValue(OrderByType.DateDesc.getCode()));
        return res;
    }

    public final AppEnvironment getEnvironment() {
        return environment;
    }

    public final String getAuthToken() {
        // The language manager is fetched and discarded on every read, before the token is
        // returned.
        ServiceLocator.getLanguageManager();
        return authToken;
    }

    public abstract String getProdServerUrl();

    public abstract String getDevServerUrl();

    public boolean isLocationRequired() {
        return false;
    }

    public abstract String getProdAdsUrl();

    public abstract String getClientKey();

    public boolean hasClientKey() {
        // A null or empty client key counts as absent.
        return !TextUtils.isEmpty(getClientKey());
    }

    public abstract int getDontShowSmartBannerForDaysCount();

    public abstract int getUseCacheForDays();

    /**
     * toString gives the version text, so API_VERSION_1_1 prints as "v1.1". name() and valueOf
     * still use the constant names.
     */
    public enum ApiVersion {
        API_VERSION_1("v1"),
        API_VERSION_1_1("v1.1"),
        API_VERSION_1_2("v1.2"),
        API_VERSION_2("v2");

        private String version;

        ApiVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return version;
        }
    }

    public final int defaultPageSize = 50;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; the upload limit below is 1,048,576 bytes.
     */
    public final int maxImageBytes = 5 * 1024 * 1024;
    public final int maxUploadBytes = 1 * 1024 * 1024;
    public final int connectTimeoutMs = 20000;
    public final int maxRetries = 2;
    public final float imageScale = 1.0f;
    public final int readTimeoutMs = 150000;
    public final int minimumPrice = 0;
    /**
     * 60,000 ms is one minute; cacheExpiryMs below is 86,400,000 ms, or 24 hours.
     */
    public final long cacheTimeoutMs = 60000L;
    public final int maxPriceLimit = 50000;
    /**
     * Copies defaultPageSize, so it is 50 as well.
     */
    public final int searchPageSize = defaultPageSize;
    public final String jsonContentType = "application/json";
    /**
     * getClientId is called during construction, before subclass fields are initialised, and its
     * result is fixed from then on.
     */
    public final String clientId = getClientId();
    public final int startPage = 1;
    public final int pageStep = 1;
    public final long cacheExpiryMs = 86400000;
    public final long requestDelayMs = 5000;
    public final float thumbnailRatio = 0.33333f;
    public final int itemsPerRow = 25;
    public final String backgroundBlurKey = "blur_bg";
    public final String cornerStyle = "round";
    public final int maxFavorites = 5;
    public final boolean showAds = true;
    public final boolean verboseLogging = false;
    public final String supportKey = "support";
    public final String reportAdKey = "reportad";
    public final String plusSign = "+";
    public final boolean useLegacyApi = false;
    public final boolean forceHttps = false;
    public final String zipcodeParam = "zipcode";
    public final String subareaParam = "subarea";
    public final String areaParam = "area";
    public final String regionParam = "region";
    public final boolean allowGuest = false;
    public final boolean requireLogin = false;
    public final boolean showPhone = false;
    public final int maxDescriptionLength = 500;

    public String ngaSource = "";
    private String language;
    private AdvertisementController advertisementController;

    /**
     * The language of the app, as LanguageManager last set it. The config's per-language data is
     * keyed by it and requests send it as their Accept-language. As with the auth token, the
     * locator makes its LanguageManager first, which sets it.
     */
    public String getLanguage() {
        ServiceLocator.getLanguageManager();
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isProduction() {
        return getEnvironment() == AppEnvironment.PROD;
    }

    /**
     * The config's single advertisement controller, created on first use.
     */
    public AdvertisementController getAdvertisementController() {
        // The check is not synchronized. Whatever createAdvertisementController returns the first
        // time is kept and returned afterwards.
        if (advertisementController == null) {
            advertisementController = createAdvertisementController();
        }
        return advertisementController;
    }

    public boolean isMessagingEnabled() {
        return false;
    }

    public boolean isGalleryEnabled() {
        return false;
    }

    public boolean isMyAdsPaginationEnabled() {
        return false;
    }

    public boolean isBumpConfigEnabled() {
        return false;
    }

    public boolean isPrefetchDisabled() {
        return false;
    }

    /**
     * True lets a failing tracking logger crash the app, false only reports it.
     */
    public boolean shouldIgnoreLoggerErrors() {
        return true;
    }
}

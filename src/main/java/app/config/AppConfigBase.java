/*
 * Holds an app's settings: fixed limits and tags, overridable feature switches, and abstract hooks
 * for prod and dev URLs, key stores and passwords. The current environment, seeded from the
 * subclass default and replaced by loadEnvironment or setEnvironment, makes each URL getter take
 * the prod value for PROD and the dev value otherwise, then passes it through backendUrl for a
 * system-property redirect. The same choice selects the key and trust stores behind the TLS trust
 * manager and socket factory, which are cached on first request, so the environment should be
 * settled first. Session token, language, date formats and lazily made helpers are mutable state.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import account.data.LocalStorageManager;

import pt.soldatro.global.core.expectations.Tls12SocketFactory;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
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
import pt.soldatro.core.config.AppEnvironmentDataModel;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.ssl.networktrust.TrustManagerBuilder;
import pt.soldatro.legacy.utils.AdvertisementController;
import pt.soldatro.legacy.utils.EasterEggManagerAbstract;
import pt.soldatro.legacy.utils.crashreport.CrashReportTool;
import pt.soldatro.legacy.utils.crashreport.CrashlyticsReportTool;

import timber.log.Timber;

import ads.model.SortOrder;

import app.cache2.ServiceLocator;

import app.security.KeyStoreLoader;

import app.services2.AppServices;

public abstract class AppConfigBase {

    /**
     * API version labels; toString returns the label, so concatenating a constant into a path
     * inserts, for example, v1.1 rather than the constant name API_VERSION_1_1.
     */
    public static enum ApiVersion {
        API_VERSION_1("v1"),
        API_VERSION_1_1("v1.1"),
        API_VERSION_1_2("v1.2"),
        API_VERSION_2("v2");

        private String version;

        private ApiVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return version;
        }
    }

    /**
     * These are final instance fields, not static ones: each config object carries its own copy,
     * and a subclass cannot change their values.
     */
    public final int defaultLimit = 50;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; the image cap on the next line is 1 * 1024 * 1024 =
     * 1,048,576 bytes.
     */
    public final int maxUploadBytes = 5 * 1024 * 1024;
    public final int maxImageBytes = 1 * 1024 * 1024;
    public final int connectTimeoutMs = 20000;
    public final int maxRetries = 2;
    public final float backoffMultiplier = 1.0f;
    /**
     * 150000 ms is 150 seconds, against 20 seconds to connect and 50 seconds to write.
     */
    public final int readTimeoutMs = 150000;
    public final int startOffset = 0;
    public final long minuteMs = 60 * 1000; // one minute
    public final int writeTimeoutMs = 50000;
    public final int batchSize = 50;
    public final String jsonContentType = "application/json";
    /**
     * getAppKey runs while this base class is being constructed, before a subclass's own field
     * initialisers, so an override must return its key without relying on the subclass's instance
     * fields.
     */
    public final String appKey = getAppKey();
    public final int minValue = 1;
    public final int firstPage = 1;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, one day.
     */
    public final long dayMs = 86400000L;
    public final long retryDelayMs = 5000L;
    public final float waitRatio = 0.33333f;
    public final int blurRadius = 25;
    public final String blurBackgroundTag = "blur_bg";
    public final String roundTag = "round";
    public final int cornerRadius = 5;
    public final boolean roundCornersEnabled = true;
    public final boolean blurEnabled = false;
    public final String supportTag = "support";
    public final String reportAdTag = "reportad";
    public final String plusSign = "+";
    public final boolean plusSignEnabled = false;
    public final boolean prefixEnabled = false;
    public final String zipcodeKey = "zipcode";
    public final String subareaKey = "subarea";
    public final String areaKey = "area";
    public final String regionKey = "region";
    public final boolean zipcodeEnabled = false;
    public final boolean subareaEnabled = false;
    public final boolean areaEnabled = false;
    public final int maxTextLength = 500;

    protected abstract String getAppKey();

    public boolean isAnalyticsEnabled() {
        return false;
    }

    public abstract String getProdKeyStorePassword();

    public abstract String getDevKeyStorePassword();

    public abstract boolean isSslPinned();

    public abstract Boolean isPushEnabled();

    public abstract String getAppName();

    public abstract String getProdServerUrl();

    public abstract boolean isOnboardingEnabled();

    public abstract String getProdImageHost();

    public abstract String getProdWebUrl();

    public abstract String getDevServerUrl();

    public abstract String getDevImageHost();

    public abstract String getDevWebUrl();

    /**
     * The one file name that loadEnvironment reads and setEnvironment writes, so both work on the
     * same stored environment.
     */
    private final String environmentFileName = "app_environment.json";

    public abstract boolean isMaintenanceMode();
    public abstract int getAppIconRes();
    public abstract int getMaxAdImages();
    public abstract int getAppVersionCode();
    public abstract String getAppVersionName();
    public abstract boolean isAdsFlagEnabled();
    public abstract int getTitleMaxLength();
    public abstract int getDescriptionMaxLength();
    public abstract int getPriceMaxLength();
    public abstract int getAccentColorRes();
    public abstract String[] getPinnedHosts();
    public abstract String getStoreUrl();

    /**
     * A web page for customer service; without one the settings screen falls back to e-mail.
     */
    public String getCustomerServiceUrl() {
        return null;
    }

    /**
     * True only when a subclass overrides getCustomerServiceUrl with a non-null value, because the
     * base version returns null.
     */
    public boolean hasCustomerServiceUrl() {
        return getCustomerServiceUrl() != null;
    }

    public boolean isChatEnabled() {
        return false;
    }

    public boolean isSearchEnabled() {
        return true;
    }

    public boolean isDarkModeEnabled() {
        return false;
    }

    public boolean isFavoritesEnabled() {
        return false;
    }

    public boolean isBumpConfigEnabled() {
        return false;
    }

    public boolean isPrefetchDisabled() {
        return false;
    }

    public abstract int getPrimaryColorRes();

    public String getAnalyticsSuffix() {
        return "";
    }

    public abstract String[] getSearchCategories();

    public abstract String[] getListingCategories();

    public abstract String getAppId();

    public int getMaxCacheEntries() {
        return 100;
    }

    public abstract String getUserAgent();

    public abstract LinkedList<Pair<Integer, String>> getResourceLabels();

    public abstract String getDeepLinkScheme();

    public abstract Pair<String, String> getShareContent(Context ctx, Ad ad);

    public abstract PinningPolicy getPinningPolicy();



    public int getMaxInputLength() {
        return 256;
    }

    /**
     * The most saved searches a user may keep; saving one more is refused on the device.
     */
    public int getMaxSavedSearches() {
        return 10;
    }

    public abstract String[] getSupportedLocales();

    /**
     * All three formats are built with the device locale when the config object is created;
     * setLocale replaces them together.
     */
    public DateFormat timeFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
    public DateFormat longDateFormat = SimpleDateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
    public DateFormat mediumDateFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

    protected EasterEggManagerAbstract easterEggManager = null;

    /**
     * Null until isRunningInTest first runs; from then on it holds the cached answer.
     */
    private AtomicBoolean testFlag;
    /**
     * Seeded by calling the abstract getDefaultEnvironmentName during construction, so that
     * override must not depend on subclass fields either; loadEnvironment and setEnvironment
     * replace the value later.
     */
    private pt.soldatro.core.config.AppEnvironment environment =
            pt.soldatro.core.config.AppEnvironment.Companion.fromCode(getDefaultEnvironmentName());

    private String sessionToken;
    private String language;

    /**
     * The X-Nga-Source header value of the Volley requests; while it is empty no header is sent.
     */
    public String ngaSource = "";
    /**
     * Both start null and are filled on first request by getTrustManager and getSslSocketFactory;
     * createTrustAllSocketFactory reads the trust manager field directly without filling it.
     */
    private X509TrustManager networkTrustManager = null;
    private SSLSocketFactory sslSocketFactory = null;

    public boolean isLoggingEnabled() {
        return false;
    }

    public int getDefaultPageSize() {
        return 25;
    }

    public abstract ApiVersion getFallbackApiVersion();

    // Espresso on the classpath means the app runs inside an instrumented test.
    public synchronized boolean isRunningInTest() {
        // The class lookup runs once; later calls return the cached flag, and the method lock
        // stops two first calls from both probing.
        if (testFlag == null) {
            boolean isInTest = false;
            try {
                Class.forName("androidx.test.espresso.Espresso");
                isInTest = true;
            } catch (ClassNotFoundException ex) {
            }
            testFlag = new AtomicBoolean(isInTest);
        }
        return testFlag.get();
    }

    /**
     * Like the two helpers below, PROD gets the prod resource and every other environment gets the
     * dev one.
     */
    private Pair<Integer, String> getKeyStoreResource() {
        return getEnvironment() == pt.soldatro.core.config.AppEnvironment.PROD ? getProdKeyStoreResource() : getDevKeyStoreResource();
    }

    private String getKeyStorePassword() {
        return getEnvironment() == pt.soldatro.core.config.AppEnvironment.PROD ? getProdKeyStorePassword() : getDevKeyStorePassword();
    }

    private Pair<Integer, String> getTrustStoreResource() {
        return getEnvironment() == pt.soldatro.core.config.AppEnvironment.PROD ? getProdTrustStoreResource() : getDevTrustStoreResource();
    }

    public AdvertisementController createAdvertisementController() {
        return new AdvertisementController() {
        };
    }

    public CrashReportTool createCrashReportTool() {
        return new CrashlyticsReportTool();
    }

    /**
     * Meant to run before any URL or TLS getter, since those read the environment and the TLS
     * objects are cached from the first call.
     */
    public final void loadEnvironment(LocalStorageManager lsm, Context ctx) {
        try {
            pt.soldatro.core.config.AppEnvironment savedEnvironment = lsm.readModel(
                    environmentFileName,
                    AppEnvironmentDataModel.class,
                    ctx)
                    .toModel();
            // A stored file that yields no environment is deleted, so the default chosen at
            // construction stays in force.
            if (savedEnvironment != null) {
                this.environment = savedEnvironment;
            } else {
                lsm.deleteFile(environmentFileName);
            }
        } catch (IOException | ClassNotFoundException e) {
            // On a read error the environment stays as it was and the file is left in place.
            e.printStackTrace();
        }
    }

    public String getServerUrl() {
        // Picks the prod or dev value by environment, then lets backendUrl redirect it; the image,
        // web, API, search and auth getters follow the same pattern.
        return backendUrl(getEnvironment() == pt.soldatro.core.config.AppEnvironment.PROD ? getProdServerUrl() : getDevServerUrl());
    }

    /**
     * With the system property app.backend.url set (scheme, host and port, such as
     * http://localhost:8080), a back-end URL keeps its own path but goes to that address.
     */
    private static String backendUrl(String url) {
        String backend = System.getProperty("app.backend.url");
        // With no override set, or no URL to rewrite, the URL comes back unchanged, null included.
        if (url == null || backend == null || backend.isEmpty()) {
            return url;
        }
        // URI.create throws IllegalArgumentException on a malformed URL; the original scheme, host
        // and port are dropped and only the path and query are kept.
        java.net.URI uri = java.net.URI.create(url);
        String path = uri.getRawPath() != null ? uri.getRawPath() : "";
        String query = uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "";
        // Trailing slashes of the override are stripped first, so an override ending in two
        // slashes, with path /api/ads and query page=2, yields the override followed by
        // /api/ads?page=2 and never a doubled slash.
        return backend.replaceAll("/+$", "") + path + query;
    }

    /**
     * The base URL of the app's requests: the API base URL.
     */
    public String getPrimaryEndpoint() {
        return getApiBaseUrl();
    }

    /**
     * The base URL of the messaging requests: the server URL.
     */
    public String getSecondaryEndpoint() {
        return getServerUrl();
    }

    public final void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getImageHost() {
        return backendUrl(getEnvironment() == pt.soldatro.core.config.AppEnvironment.PROD ? getProdImageHost() : getDevImageHost());
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The chosen language, or the device's when none was chosen.
     */
    public String getAcceptLanguage() {
        return language != null ? language : Locale.getDefault().getLanguage();
    }

    /**
     * Replaces the three shared formats; any code still holding an earlier format object keeps the
     * old locale.
     */
    public void setLocale(Locale locale) {
        timeFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT, locale);
        longDateFormat = SimpleDateFormat.getDateInstance(DateFormat.LONG, locale);
        mediumDateFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, locale);
    }

    public boolean hasApiKey() {
        // TextUtils.isEmpty treats null and the empty string alike, so either one means there is
        // no key.
        return !TextUtils.isEmpty(getApiKey());
    }

    public String getWebUrl() {
        return backendUrl(getEnvironment() == pt.soldatro.core.config.AppEnvironment.PROD ? getProdWebUrl() : getDevWebUrl());
    }

    public String getProxyUrl() {
        // concat needs a non-null API base URL; a base that already ends in a slash gives a
        // doubled slash before proxy.
        return getApiBaseUrl().concat("/proxy/");
    }

    public String getApiBaseUrl() {
        return backendUrl(getEnvironment() == pt.soldatro.core.config.AppEnvironment.PROD ? getProdApiBaseUrl() : getDevApiBaseUrl());
    }

    public abstract String getProdApiBaseUrl();

    public abstract String getDevApiBaseUrl();

    public abstract String getApiKey();

    public int getPagesOffset() {
        // With a max limit of 10 this returns 8; with the default null limit it returns 0; a limit
        // of 1 returns -1.
        return hasMaxLimit() ? getMaxLimit() - 2 : 0;
    }

    public final void setEnvironment(
            pt.soldatro.core.config.AppEnvironment newEnvironment,
            LocalStorageManager lsm,
            Context ctx
    ) {
        // The in-memory environment changes before the write, so the getters use the new value
        // even if saving fails.
        this.environment = newEnvironment;
        try {
            // toDataModel gives the stored form that loadEnvironment turns back into an
            // environment with toModel.
            lsm.writeModel(newEnvironment.toDataModel(), environmentFileName, ctx);
        } catch (IOException e) {
            // A failed write is only printed; the next loadEnvironment then finds the earlier file
            // or none, not this environment.
            e.printStackTrace();
        }
    }

    public List<String> getDefaultStatuses() {
        // Builds a fresh single-entry list on each call, holding the active status value, so a
        // caller may change its copy without affecting others.
        return new ArrayList<String>() {
            {
                add(Ad.Status.ACTIVE.getValue());
            }
        };
    }

    /**
     * Never returns null. If any of the caught setup errors occurs, it returns the platform
     * default factory, which is not wrapped in Tls12SocketFactory.
     */
    private SSLSocketFactory createSslSocketFactory(Context ctx, TrustManager trustManager) {
        // Uses the key store resource for the current environment; a null pair skips client keys
        // altogether.
        final Pair<Integer, String> startupKeyStore = getKeyStoreResource();
        KeyStore ks = null;
        String keyStorePsw = null;
        // Without a key store resource, ks and the password stay null and the key manager factory
        // is initialised with no client keys.
        if (startupKeyStore != null) {
            ks = KeyStoreLoader.loadKeyStore(
                    ctx.getResources(),
                    startupKeyStore.first,
                    TextUtils.isEmpty(startupKeyStore.second) ? null : startupKeyStore.second.toCharArray());
            keyStorePsw = getKeyStorePassword();
        }
        SSLSocketFactory sslSocketFactoryTmp = null;
        try {

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, keyStorePsw != null ? keyStorePsw.toCharArray() : null);

            TrustManager[] tms = new TrustManager[]{trustManager};
            // A TLSv1.2 context whose socket factory is wrapped in Tls12SocketFactory before it is
            // returned.
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(kmf.getKeyManagers(), tms, new SecureRandom());
            sslSocketFactoryTmp = new Tls12SocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException ex) {
            AppServices.Companion.getErrorReporter().logError(new Error("[SSL ISSUES]: " + ex.getLocalizedMessage()));
            Timber.e(ex, "ssl init unexpected error");
        } catch (KeyManagementException ex) {
            AppServices.Companion.getErrorReporter().logError(new Error("[SSL ISSUES]: " + ex.getLocalizedMessage()));
            Timber.e(ex, "ssl init unexpected error");
        } catch (KeyStoreException ex) {
            AppServices.Companion.getErrorReporter().logError(new Error("[SSL ISSUES]: " + ex.getLocalizedMessage()));
            Timber.e(ex, "ssl init unexpected error");
        } catch (UnrecoverableKeyException ex) {
            AppServices.Companion.getErrorReporter().logError(new Error("[SSL ISSUES]: " + ex.getLocalizedMessage()));
            Timber.e(ex, "ssl init unexpected error");
        }

        return (sslSocketFactoryTmp != null) ? sslSocketFactoryTmp : (SSLSocketFactory) SSLSocketFactory.getDefault();

    }

    /**
     * Starts from the platform trust managers and, when the environment names a trust store
     * resource, adds that store's certificates; returns null if any of the caught errors occurs.
     */
    private X509TrustManager createTrustManager(Context ctx) {
        try {
            TrustManagerBuilder builder = new TrustManagerBuilder(ctx).addDefaultTrustManagers();

            final Pair<Integer, String> startupTrustStore = getTrustStoreResource();
            if (startupTrustStore != null) {
                KeyStore ks = KeyStoreLoader.loadKeyStore(
                        ctx.getResources(),
                        startupTrustStore.first,
                        TextUtils.isEmpty(startupTrustStore.second) ? null : startupTrustStore.second.toCharArray());
                // The optimize step runs on the builder only when an extra store is added, before
                // that store's certificates join the defaults.
                builder.optimize().addKeyStore(ks);
            }

            return (X509TrustManager) builder.getTrustManager();
        } catch (NoSuchAlgorithmException ex) {
            AppServices.Companion.getErrorReporter().logError(new Error("[SSL ISSUES]: " + ex.getLocalizedMessage()));
            ex.printStackTrace();
        } catch (KeyStoreException ex) {
            AppServices.Companion.getErrorReporter().logError(new Error("[SSL ISSUES]: " + ex.getLocalizedMessage()));
            ex.printStackTrace();
        } catch (GeneralSecurityException ex) {
            AppServices.Companion.getErrorReporter().logError(new Error("[SSL ISSUES]: " + ex.getLocalizedMessage()));
            ex.printStackTrace();
        } catch (IOException ex) {
            AppServices.Companion.getErrorReporter().logError(new Error("[SSL ISSUES]: " + ex.getLocalizedMessage()));
            ex.printStackTrace();
        }
        // getTrustManager does not cache a null result, so each later call tries to build the
        // trust manager again.
        return null;
    }

    public final SSLSocketFactory getSslSocketFactory(Context ctx, TrustManager trustManager) {
        // Built once: later calls return the cached factory and ignore their ctx and trustManager
        // arguments, even after the environment has changed; the fallback default factory is
        // cached the same way.
        if (this.sslSocketFactory == null) {
            this.sslSocketFactory = createSslSocketFactory(ctx, trustManager);
        }
        return this.sslSocketFactory;
    }

    public final X509TrustManager getTrustManager(Context ctx) {
        if (this.networkTrustManager == null) {
            // Built once from the environment in force at that moment; a later setEnvironment does
            // not rebuild it.
            this.networkTrustManager = createTrustManager(ctx);
        }
        return this.networkTrustManager;
    }


    // Socket factory that checks certificates with the app's trust manager once it is loaded, else the platform default.
    public final SSLSocketFactory createTrustAllSocketFactory() {
        // Reads the cached field without building it, so whether getTrustManager has already run
        // decides which trust is applied here.
        final X509TrustManager loadedTrustManager = this.networkTrustManager;
        TrustManager[] trustAllCerts = loadedTrustManager != null
                ? new TrustManager[]{loadedTrustManager}
                : null;

        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // No key managers are given, so these sockets present no client certificate; a new
            // context is made on every call and never cached.
            sc.init(null, trustAllCerts, new SecureRandom());
            return sc.getSocketFactory();
        } catch (NoSuchAlgorithmException ex) {
            AppServices.Companion.getErrorReporter().logError(new Error("[SSL ISSUES]: " + ex.getLocalizedMessage()));
            ex.printStackTrace();
        } catch (KeyManagementException ex) {
            AppServices.Companion.getErrorReporter().logError(new Error("[SSL ISSUES]: " + ex.getLocalizedMessage()));
            ex.printStackTrace();
        }
        // Null only when the context cannot be obtained or initialised.
        return null;
    }

    public int getMinPageSize() {
        // 25 - 5 = 20 by default; a subclass that changes the default page size shifts this value
        // with it.
        return getDefaultPageSize() - 5;
    }

    public final String getSearchUrl() {
        return backendUrl(getEnvironment() == pt.soldatro.core.config.AppEnvironment.PROD ? getProdSearchUrl() : getDevSearchUrl());
    }

    public abstract Pair<Integer, String> getDevTrustStoreResource();

    public final String getAuthUrl() {
        return backendUrl(getEnvironment() == pt.soldatro.core.config.AppEnvironment.PROD ? getProdAuthUrl() : getDevAuthUrl());
    }

    public abstract String getProdSearchUrl();

    public abstract String getDefaultEnvironmentName();

    public abstract AppConfigBase.ApiVersion getApiVersion();

    public abstract String getDevSearchUrl();

    public abstract String getDevAuthUrl();

    public abstract String getProdAuthUrl();

    public abstract Pair<Integer, String> getProdKeyStoreResource();

    public abstract Pair<Integer, String> getProdTrustStoreResource();

    public abstract Pair<Integer, String> getDevKeyStoreResource();

    public final pt.soldatro.core.config.AppEnvironment getEnvironment() {
        return environment;
    }

    public boolean isProduction() {
        return getEnvironment() == pt.soldatro.core.config.AppEnvironment.PROD;
    }

    public final String getSessionToken() {
        ServiceLocator.getLocaleSwitcher();
        return sessionToken;
    }

    public Map<String, ParameterValue> getDefaultParameters() {
        // A new map on every call, seeded with sort set to the date-descending code;
        // ConcurrentHashMap rejects null keys and values, so callers must not put nulls.
        Map<String, ParameterValue> parameterValues = new ConcurrentHashMap<>();
        parameterValues.put("sort", new SingleParameterValue(SortOrder.DateDesc.getCode()));
        return parameterValues;
    }

    public boolean hasMaxLimit() {
        // Both null and a value of zero or less count as no limit; the base version returns null,
        // so it is false unless a subclass overrides getMaxLimit.
        return getMaxLimit() != null && getMaxLimit() > 0;
    }

    public Integer getMaxLimit() {
        return null;
    }

    public String getFacebookPageLikeId(Context context) {
        // Returns null without a context or its resources; otherwise it reads the string resource
        // from the core module.
        if (context != null && context.getResources() != null) {
            return context.getString(R.string.facebook_page_like_id);
        }
        return null;
    }

    // Values the pt.soldatro.legacy code reads from the environment. A site's config may
    // override them.

    private AdvertisementController advertisementController;

    /**
     * The config's single advertisement controller, created on first use.
     */
    public AdvertisementController getAdvertisementController() {
        // Made on first use through the createAdvertisementController hook, then reused; a
        // subclass shapes the controller by overriding that hook.
        if (advertisementController == null) {
            advertisementController = createAdvertisementController();
        }
        return advertisementController;
    }

    public boolean isGalleryEnabled() {
        return false;
    }

    public boolean isPoleAdsEnabled() {
        return false;
    }

    /**
     * Pages a pager keeps built on each side of the one shown.
     */
    public int getOffscreenPageLimit() {
        return 1;
    }

    /**
     * Whether a reply to an ad needs the legal terms accepted first.
     */
    public boolean isLegalAgreementRequired() {
        return false;
    }

    /**
     * Codes of the categories whose ads are job offers: contacting the seller is an application.
     */
    public List<String> getJobCategories() {
        // A new empty list on every call, so by default no category counts as jobs.
        return new ArrayList<>();
    }

    /** Whether deleting an ad asks how likely the user is to recommend the app. */
    public boolean isRecommendEnabled() {
        return false;
    }

    public boolean isMyAdsPaginationEnabled() {
        return false;
    }

    public int getPasswordMinLength() {
        return 6;
    }

    public int getPasswordMaxLength() {
        return 64;
    }

    /**
     * Put before a phone number that has no international prefix; none by default.
     */
    public String getPhonePrefix() {
        return "";
    }

    /**
     * The region levels an ad's location names; null names every level.
     */
    public String[] getRegionLabelSetting() {
        return null;
    }

    /**
     * Appended to the label of a required field.
     */
    public String getRequirementIndicator() {
        return " *";
    }

    private app.receiver.ConnectivityReceiver connectivityReceiver;

    /**
     * The one receiver that screens attach while shown to hear when the network comes back.
     */
    public app.receiver.ConnectivityReceiver getConnectivityReceiver() {
        // Created lazily and then reused, so attaching and detaching always act on the same
        // receiver object.
        if (connectivityReceiver == null) {
            connectivityReceiver = new app.receiver.ConnectivityReceiver();
        }
        return connectivityReceiver;
    }

    /**
     * Whether parameter titles carry the requirement indicator.
     */
    public boolean isFeatureFlagEnabled() {
        return true;
    }

    /**
     * Longest text the search field submits; a longer one is refused with a message.
     */
    public int getMaxSearchQueryLength() {
        return 100;
    }
}

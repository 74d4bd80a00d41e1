/*
 * Supplies the values the factories ask for: the Android context it was built with, a client
 * factory assembled from the environment's trust manager and socket factory, an API config from
 * ApiConfig, and pass-through methods that return a concrete cache, store or repository as its
 * interface type. Every method builds or returns its value anew on each call; memoizing is left to
 * the component's providers.
 */
package app.di7;

import android.content.Context;

import app.factory.Item;
import app.factory.OtherItem;
import app.config.EnvironmentHolder;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import pt.soldatro.legacy.domain.repository.SolraNorRepository;
import store.CacheStore;
import store.LocalStore;

import pt.soldatro.legacy.data.core.client.ApiConfig;
import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.core.client.SelfSignedClientFactory;
import pt.soldatro.legacy.data.repository.solranor.UploadImageSolraNorDataRepository;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCache;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategorySolraNorCache;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategoryFilterCache;
import pt.soldatro.legacy.data.repository.location.datasource.cache.HawkLocationCache;
import pt.soldatro.legacy.data.repository.location.datasource.cache.LocationCache;

public class AppModule {
    /**
     * May be null here; a null only surfaces as a NullPointerException when
     * ContextFactory.provideContext checks it.
     */
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    BaseApiConfig provideBaseApiConfig(SelfSignedClientFactory factory) {
        return ApiConfig.getInstance(factory).getApiConfig(Boolean.TRUE);
    }

    /**
     * The trust manager is fetched first because the socket factory is created from it, and that
     * same instance also goes into the client factory.
     */
    SelfSignedClientFactory provideSelfSignedClientFactory(Context context) {
        X509TrustManager x509TrustManager = EnvironmentHolder.getEnvironment().getTrustManager(context);
        SSLSocketFactory socketFactory = EnvironmentHolder.getEnvironment().getSslSocketFactory(context, x509TrustManager);
        return new SelfSignedClientFactory(x509TrustManager, socketFactory);
    }


    /**
     * Returns its argument unchanged; a null argument comes back null and is rejected by the
     * calling factory's null check.
     */
    SolraNorRepository provideUploadImageRepository(UploadImageSolraNorDataRepository uploadImages) {
        return uploadImages;
    }


    CategoryCache provideCategorySolraNorCache(HawkCategorySolraNorCache cache) {
        return cache;
    }

    CategoryCache provideCategoryFilterCache(HawkCategoryFilterCache cache) {
        return cache;
    }

    LocationCache provideLocationCache(HawkLocationCache cache) {
        return cache;
    }

    CacheStore provideCacheStore(OtherItem otherItem) {
        return otherItem;
    }

    LocalStore provideLocalStore(Item localStore) {
        return localStore;
    }
}

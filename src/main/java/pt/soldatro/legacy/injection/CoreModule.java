/*
 * Supplies the bindings behind the object graph: the Context given at construction, the API client
 * configuration, and interface-to-implementation mappings for repositories, caches and executors.
 * The Context flows into provideSelfSignedClientFactory, and the SelfSignedClientFactory it
 * returns feeds both BaseApiConfig providers. Every other method takes an implementation the graph
 * has already built and returns it unchanged under its interface type. The implementations
 * themselves are therefore constructed outside this module.
 */
package pt.soldatro.legacy.injection;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.net.ssl.X509TrustManager;

import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.data.core.client.ApiConfig;
import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.core.client.SelfSignedClientFactory;
import pt.soldatro.legacy.data.repository.account.AccountDataRepository;
import pt.soldatro.legacy.data.repository.solranor.UploadImageSolraNorDataRepository;
import pt.soldatro.legacy.data.repository.category.CategoryDataRepository;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCache;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategorySolraNorCache;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategoryFilterCache;
import pt.soldatro.legacy.data.repository.filters.FiltersDataRepository;
import pt.soldatro.legacy.data.repository.filters.datasource.cache.FiltersCache;
import pt.soldatro.legacy.data.repository.filters.datasource.cache.FiltersCarbrandCache;
import pt.soldatro.legacy.data.repository.filters.datasource.cache.HawkFiltersCache;
import pt.soldatro.legacy.data.repository.filters.datasource.cache.HawkFiltersCarbrandCache;
import pt.soldatro.legacy.data.repository.location.LocationDataRepository;
import pt.soldatro.legacy.data.repository.location.datasource.cache.HawkLocationCache;
import pt.soldatro.legacy.data.repository.location.datasource.cache.LocationCache;
import pt.soldatro.legacy.data.repository.myads.MyAdsDataRepository;
import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.executor.JobExecutor;
import pt.soldatro.legacy.domain.executor.UIThread;
import pt.soldatro.legacy.domain.repository.AccountRepository;
import pt.soldatro.legacy.domain.repository.SolraNorRepository;
import pt.soldatro.legacy.domain.repository.CategoryRepository;
import pt.soldatro.legacy.domain.repository.LocationRepository;
import pt.soldatro.legacy.domain.repository.MyAdsRepository;
import pt.soldatro.legacy.domain.repository.NewFiltersRepository;

@Module public class CoreModule {
    /**
     * Held for the module's lifetime and returned by provideContext. The graph passes it on to
     * provideSelfSignedClientFactory, which uses it to build the trust manager and socket factory.
     */
    private final Context context;

    /**
     * The module has no default constructor, so it has to be created with the Context and handed
     * to the component builder before the graph can be assembled.
     */
    public CoreModule(Context context) {
    this.context = context;
    }

    @Provides Context provideContext() {
    return this.context;
    }

    /**
     * Both BaseApiConfig providers call ApiConfig.getInstance with the same client factory. They
     * differ only in the flag passed to getApiConfig: true here, false in
     * provideBaseApiConfigPublic.
     */
    @Provides BaseApiConfig provideBaseApiConfigPrivate(SelfSignedClientFactory selfSignedClientFactory) {
    return ApiConfig.getInstance(selfSignedClientFactory).getApiConfig(true);
    }

    @Provides BaseApiConfig provideBaseApiConfigPublic(SelfSignedClientFactory selfSignedClientFactory) {
    return ApiConfig.getInstance(selfSignedClientFactory).getApiConfig(false);
    }

    /**
     * The trust manager is read once and then passed to getSocketFactory. This way the socket
     * factory and the client factory are built on the same trust manager object.
     */
    @Provides SelfSignedClientFactory provideSelfSignedClientFactory(Context context) {
    X509TrustManager trustManager = ConfigContainer.getConfig().getTrustManager(context);
    return new SelfSignedClientFactory(trustManager, ConfigContainer.getConfig().getSocketFactory(context, trustManager));
    }

    /**
     * This is a plain rebinding. A request for ThreadExecutor gets the JobExecutor instance from
     * the graph, with no wrapping.
     */
    @Provides ThreadExecutor bindThreadExecutor(JobExecutor jobExecutor) {
    return jobExecutor;
    }

    /**
     * Any request for PostExecutionThread resolves to the UIThread built by the graph.
     */
    @Provides PostExecutionThread bindPostExecutionThread(UIThread uiThread) {
    return uiThread;
    }

    /**
     * Maps LocationRepository onto LocationDataRepository. The same pass-through pattern repeats
     * below for the category, account, filters, my-ads and SolraNor repositories.
     */
    @Provides LocationRepository bindLocationRepository(LocationDataRepository location) {
    return location;
    }

    /**
     * LocationCache requests resolve to HawkLocationCache.
     */
    @Provides LocationCache bindLocationCache(HawkLocationCache cache) {
    return cache;
    }

    @Provides CategoryRepository bindCategoryRepository(CategoryDataRepository cache) {
    return cache;
    }

    /**
     * Exposes HawkCategorySolraNorCache as CategoryCache. bindFilterCategoryCache returns the same
     * interface type, backed by HawkCategoryFilterCache instead.
     */
    @Provides CategoryCache bindSolraNorCategoryCache(HawkCategorySolraNorCache cache) {
    return cache;
    }

    @Provides CategoryCache bindFilterCategoryCache(HawkCategoryFilterCache cache) {
    return cache;
    }

    @Provides AccountRepository bindAccountRepository(AccountDataRepository account) {
    return account;
    }

    /**
     * The interface bound here is NewFiltersRepository, whose name differs from the
     * FiltersDataRepository implementation.
     */
    @Provides NewFiltersRepository bindFiltersRepository(FiltersDataRepository filters) {
    return filters;
    }

    @Provides FiltersCache bindFiltersCache(HawkFiltersCache cache) {
    return cache;
    }

    /**
     * Car brand filter data has its own cache interface, separate from FiltersCache, backed by
     * HawkFiltersCarbrandCache.
     */
    @Provides FiltersCarbrandCache bindFiltersCarbrandCache(HawkFiltersCarbrandCache cache) {
    return cache;
    }

    @Provides MyAdsRepository bindMyAdsRepository(MyAdsDataRepository adsCache) {
    return adsCache;
    }

    /**
     * The component's getSolraNorRepository returns the object produced here, which is the
     * UploadImageSolraNorDataRepository instance.
     */
    @Provides SolraNorRepository bindSolraNorRepository(UploadImageSolraNorDataRepository imageSolraNorDataRepository) {
    return imageSolraNorDataRepository;
    }
}

/*
 * Builds and holds one dependency graph for a given AppModule, in the shape of a generated Dagger
 * component. Builder.build checks that a module was supplied, the constructor stores it, and
 * initialize assigns every provider field, later providers taking earlier ones as inputs. Most
 * providers are wrapped in DoubleCheck.provider, so each yields one instance per component,
 * created on the first get() and reused afterwards. cacheStore and localStore read those memoized
 * providers, while uploadImageRepository assembles a new chain of API config, Retrofit data
 * source, data source factory and repository on every call, reusing only the memoized client
 * factory and media response mapper.
 */
package app.di7;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import android.content.Context;

import app.factory.Item;
import app.factory.ItemFactory;
import app.factory.OtherItem;
import app.factory.OtherItemFactory;
import pt.soldatro.legacy.domain.repository.SolraNorRepository;
import store.CacheStore;
import store.LocalStore;
import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.core.client.SelfSignedClientFactory;
import pt.soldatro.legacy.data.mapper.AccountModelToEntity;
import pt.soldatro.legacy.data.mapper.AccountModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.AccountsResponseModelToEntity;
import pt.soldatro.legacy.data.mapper.AccountsResponseModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.AdCountsModelToEntity;
import pt.soldatro.legacy.data.mapper.AdCountsModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.AdStatisticsModelToEntity;
import pt.soldatro.legacy.data.mapper.AdStatisticsModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.CommuneModelToEntity;
import pt.soldatro.legacy.data.mapper.CommuneModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.CountryModelToEntity;
import pt.soldatro.legacy.data.mapper.CountryModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.FacebookAccountModelToEntity;
import pt.soldatro.legacy.data.mapper.FacebookAccountModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.FilterValueModelToEntity;
import pt.soldatro.legacy.data.mapper.FilterValueModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.LocationModelToEntity;
import pt.soldatro.legacy.data.mapper.LocationModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.MediaModelToEntity;
import pt.soldatro.legacy.data.mapper.MediaModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.MediaResponseModelToEntity;
import pt.soldatro.legacy.data.mapper.MediaResponseModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.RegionModelToEntity;
import pt.soldatro.legacy.data.mapper.RegionModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.StatisticModelToEntity;
import pt.soldatro.legacy.data.mapper.StatisticModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.category.CategoryModelToEntity;
import pt.soldatro.legacy.data.mapper.category.CategoryModelToEntity_Factory;
import pt.soldatro.legacy.data.mapper.category.SubCategoryModelToEntity;
import pt.soldatro.legacy.data.mapper.category.SubCategoryModelToEntity_Factory;
import pt.soldatro.legacy.data.repository.solranor.UploadImageSolraNorDataRepository;
import pt.soldatro.legacy.data.repository.solranor.datasource.UploadImageSolraNorDataSourceFactory;
import pt.soldatro.legacy.data.repository.solranor.datasource.net.RetrofitSolraNorDataSource;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCache;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCacheFactory;
import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCacheFactory_Factory;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategorySolraNorCache;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategorySolraNorCache_Factory;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategoryFilterCache;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategoryFilterCache_Factory;
import pt.soldatro.legacy.data.repository.location.datasource.cache.CacheLocationDataSource;
import pt.soldatro.legacy.data.repository.location.datasource.cache.CacheLocationDataSource_Factory;
import pt.soldatro.legacy.data.repository.location.datasource.cache.HawkLocationCache;
import pt.soldatro.legacy.data.repository.location.datasource.cache.HawkLocationCache_Factory;
import pt.soldatro.legacy.data.repository.location.datasource.cache.LocationCache;

/**
 * Instances come only from Builder.build, because the constructor is private.
 */
public final class AppComponentImpl implements AppComponent {

    /**
     * Commune, region and country mappers form a chain in initialize, each later provider built
     * from the one before it.
     */
    private Provider<CommuneModelToEntity> communeMapperProvider;
    private Provider<RegionModelToEntity> regionMapperProvider;
    private Provider<CountryModelToEntity> countryMapperProvider;
    /**
     * Read on every uploadImageRepository call through createUploadRepository, so it must be
     * assigned before that method first runs.
     */
    private Provider<MediaResponseModelToEntity> mediaResponseMapperProvider;

    /**
     * Each source provider feeds the matching store provider, which passes the single source
     * instance to the module's pass-through method.
     */
    private Provider<OtherItem> cacheSourceProvider;
    private Provider<CacheStore> cacheStoreProvider;
    private Provider<Item> localSourceProvider;
    private Provider<LocalStore> localStoreProvider;

    /**
     * Kept after initialize because createBaseApiConfig and uploadImageRepository call module
     * methods lazily, on each upload repository request.
     */
    private final AppModule module;

    /**
     * contextProvider is the only input of clientFactoryProvider; both are memoized.
     */
    private Provider<Context> contextProvider;
    private Provider<SelfSignedClientFactory> clientFactoryProvider;
    /**
     * Every Hawk cache provider is wrapped with DoubleCheck.provider, but the CategoryCache providers built
     * over them are not wrapped.
     */
    private Provider<HawkCategorySolraNorCache> solraNorCacheProvider;
    private Provider<CategoryCache> solraNorCategoryCacheProvider;
    private Provider<HawkCategoryFilterCache> filterCacheProvider;
    private Provider<CategoryCache> filterCategoryCacheProvider;
    /**
     * Holds one CategoryCacheFactory per component, built from the two unwrapped CategoryCache
     * providers above.
     */
    private Provider<CategoryCacheFactory> categoryCacheFactoryProvider;
    private Provider<FilterValueModelToEntity> filterValueMapperProvider;
    private Provider<SubCategoryModelToEntity> subCategoryMapperProvider;
    private Provider<CategoryModelToEntity> categoryMapperProvider;
    private Provider<LocationModelToEntity> locationMapperProvider;
    private Provider<FacebookAccountModelToEntity> facebookAccountMapperProvider;
    private Provider<MediaModelToEntity> mediaMapperProvider;
    private Provider<AccountModelToEntity> accountMapperProvider;
    private Provider<AdCountsModelToEntity> adCountsMapperProvider;
    private Provider<StatisticModelToEntity> statisticMapperProvider;
    private Provider<AdStatisticsModelToEntity> adStatisticsMapperProvider;
    private Provider<AccountsResponseModelToEntity> accountsResponseMapperProvider;
    private Provider<HawkLocationCache> hawkLocationCacheProvider;
    private Provider<LocationCache> locationCacheProvider;
    private Provider<CacheLocationDataSource> cacheLocationDataSourceProvider;

    /**
     * initialize must run here so every provider field is set before any accessor can be called.
     */
    private AppComponentImpl(AppModule module) {
        this.module = module;
        initialize(module);
    }


    /**
     * Callers set the module with module(...) and then call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The module's provideBaseApiConfig runs again on each call; only the client factory passed in
     * is memoized.
     */
    private BaseApiConfig createBaseApiConfig() {
        return BaseApiConfigFactory.provideBaseApiConfig(module, clientFactoryProvider.get());
    }

    /**
     * Each call wraps a fresh BaseApiConfig result in a new data source.
     */
    private RetrofitSolraNorDataSource createRetrofitDataSource() {
        return new RetrofitSolraNorDataSource(createBaseApiConfig());
    }

    /**
     * Nothing in this chain is cached, so each call returns a new factory over a new data source.
     */
    private UploadImageSolraNorDataSourceFactory createUploadDataSourceFactory() {
        return new UploadImageSolraNorDataSourceFactory(createRetrofitDataSource());
    }

    /**
     * Each call yields a distinct repository, while the media response mapper is the same memoized
     * instance every time.
     */
    private UploadImageSolraNorDataRepository createUploadRepository() {
        return new UploadImageSolraNorDataRepository(
                createUploadDataSourceFactory(),
                mediaResponseMapperProvider.get()
        );
    }


    /**
     * Order matters: every create call captures the current value of the provider fields passed to
     * it, so a provider must be assigned before any provider that takes it. For example, if
     * cacheStoreProvider were built before cacheSourceProvider, CacheStoreFactory would hold null
     * and the first cacheStore() call would throw a NullPointerException inside its get().
     */
    private void initialize(AppModule module) {
        // Memoized, so cacheStoreProvider receives the same source object on every call.
        this.cacheSourceProvider = DoubleCheck.provider(OtherItemFactory.getInstance());
        // Wrapped again, so the module's provideCacheStore runs once and later cacheStore() calls
        // return the stored result.
        this.cacheStoreProvider = DoubleCheck.provider(CacheStoreFactory.create(
                module,
                cacheSourceProvider
        ));

        // Same two-layer pattern as the cache store: a memoized source under a memoized store
        // provider.
        this.localSourceProvider = DoubleCheck.provider(ItemFactory.getInstance());
        this.localStoreProvider = DoubleCheck.provider(LocalStoreFactory.create(
                module,
                localSourceProvider
        ));

        // Assigned first in this pair because the client factory provider takes it as input.
        this.contextProvider = DoubleCheck.provider(ContextFactory.create(module));
        // Memoized, so the trust manager and socket factory setup in AppModule runs when the first
        // value is built, on the first uploadImageRepository call, and later calls reuse that
        // client factory.
        this.clientFactoryProvider =
                DoubleCheck.provider(ClientFactoryFactory.create(module, contextProvider));

        this.solraNorCacheProvider = DoubleCheck.provider(HawkCategorySolraNorCache_Factory.create());
        // This factory is left unwrapped, so each get() takes a cache from solraNorCacheProvider
        // and runs the module method again.
        this.solraNorCategoryCacheProvider =
                CategorySolraNorCacheFactory.create(module, solraNorCacheProvider);

        // Same layout as the SolraNor pair: a memoized Hawk cache with an unwrapped CategoryCache
        // factory over it.
        this.filterCacheProvider = DoubleCheck.provider(HawkCategoryFilterCache_Factory.create());
        this.filterCategoryCacheProvider =
                CategoryFilterCacheFactory.create(module, filterCacheProvider);

        // Both CategoryCache providers must already be assigned, since their current field values
        // are captured here.
        this.categoryCacheFactoryProvider = DoubleCheck.provider(
                CategoryCacheFactory_Factory.create(
                        solraNorCategoryCacheProvider,
                        filterCategoryCacheProvider
                )
        );

        // Built first because the subcategory and category mappers both take it, so they share one
        // memoized provider.
        this.filterValueMapperProvider = DoubleCheck.provider(FilterValueModelToEntity_Factory.create());
        this.subCategoryMapperProvider = DoubleCheck.provider(
                SubCategoryModelToEntity_Factory.create(filterValueMapperProvider)
        );
        this.categoryMapperProvider = DoubleCheck.provider(
                CategoryModelToEntity_Factory.create(subCategoryMapperProvider, filterValueMapperProvider)
        );

        this.locationMapperProvider = DoubleCheck.provider(LocationModelToEntity_Factory.create());
        this.facebookAccountMapperProvider =
                DoubleCheck.provider(FacebookAccountModelToEntity_Factory.create());
        this.mediaMapperProvider = DoubleCheck.provider(MediaModelToEntity_Factory.create());
        // Needs the location, Facebook account and media mapper providers, which are assigned just
        // above.
        this.accountMapperProvider = DoubleCheck.provider(
                AccountModelToEntity_Factory.create(
                        locationMapperProvider,
                        facebookAccountMapperProvider,
                        mediaMapperProvider
                )
        );

        // Leaf mappers for the accounts response; the ad statistics mapper then wraps
        // statisticMapperProvider.
        this.adCountsMapperProvider = DoubleCheck.provider(AdCountsModelToEntity_Factory.create());
        this.statisticMapperProvider = DoubleCheck.provider(StatisticModelToEntity_Factory.create());
        this.adStatisticsMapperProvider = DoubleCheck.provider(
                AdStatisticsModelToEntity_Factory.create(statisticMapperProvider)
        );

        // Built last in this group because it takes the account, ad counts and ad statistics
        // providers.
        this.accountsResponseMapperProvider = DoubleCheck.provider(
                AccountsResponseModelToEntity_Factory.create(
                        accountMapperProvider,
                        adCountsMapperProvider,
                        adStatisticsMapperProvider
                )
        );

        this.hawkLocationCacheProvider = DoubleCheck.provider(HawkLocationCache_Factory.create());
        // Left unwrapped like the category caches: each get() runs the module method again, yet
        // returns the one memoized HawkLocationCache, because provideLocationCache returns its
        // argument.
        this.locationCacheProvider =
                LocationCacheFactory.create(module, hawkLocationCacheProvider);

        // Memoized over the unwrapped location cache provider, so only one CacheLocationDataSource
        // is created per component.
        this.cacheLocationDataSourceProvider = DoubleCheck.provider(
                CacheLocationDataSource_Factory.create(locationCacheProvider)
        );

        // Commune, region, country in that order, each mapper provider taking the previous one.
        this.communeMapperProvider = DoubleCheck.provider(CommuneModelToEntity_Factory.create());
        this.regionMapperProvider =
                DoubleCheck.provider(RegionModelToEntity_Factory.create(communeMapperProvider));
        this.countryMapperProvider = DoubleCheck.provider(
                CountryModelToEntity_Factory.create(regionMapperProvider)
        );

        // Assigned last, which works because it is read only later, when uploadImageRepository
        // calls createUploadRepository after construction.
        this.mediaResponseMapperProvider =
                DoubleCheck.provider(MediaResponseModelToEntity_Factory.create());
    }

    /**
     * Returns the same CacheStore instance on every call within one component.
     */
    @Override
    public CacheStore cacheStore() {
        return cacheStoreProvider.get();
    }

    /**
     * Each call returns a new repository from createUploadRepository; the module method only
     * narrows its type, and the factory's checkNotNull rejects a null result.
     */
    @Override
    public SolraNorRepository uploadImageRepository() {
        return UploadImageRepositoryFactory.provideUploadImageRepository(
                module,
                createUploadRepository()
        );
    }

    /**
     * Returns the same LocalStore instance on every call within one component.
     */
    @Override
    public LocalStore localStore() {
        return localStoreProvider.get();
    }

    /**
     * Collects the single required module before build.
     */
    public static final class Builder {
        /**
         * Stays null until module(...) is called, and build checks this.
         */
        private AppModule module;

        private Builder() {
        }

        /**
         * Each build() creates a separate component with its own providers, and the module and
         * AppModule.class are first passed to Preconditions.checkBuilderRequirement.
         */
        public AppComponent build() {
            // Throws before any provider is created if module(...) was never called.
            Preconditions.checkBuilderRequirement(module, AppModule.class);
            return new AppComponentImpl(module);
        }


        /**
         * The stored value is whatever Preconditions.checkNotNull returns for the module. It returns this so calls
         * can be chained.
         */
        public Builder module(AppModule module) {
            // A null module fails here, at the call site, rather than later in build.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}

/*
 * Each get resolves HawkCategorySolraNorCache from the provider, routes it through the module and
 * null-checks it, returning the same object typed as CategoryCache. No result is stored, so any
 * caching comes from the supplied provider. The create method and the static proxy let wiring code
 * either build the factory or perform the provision directly without holding an instance.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCache;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategorySolraNorCache;

/**
 * Produces a CategoryCache backed by HawkCategorySolraNorCache through bindSolraNorCategoryCache.
 * The filter variant has its own factory with the same result type.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvideCategoryCacheSolraNorFactory implements Factory<CategoryCache> {
    private final CoreModule module;

    /**
     * The only source of the cache object. Its scoping decides whether repeated get calls share
     * one instance.
     */
    private final Provider<HawkCategorySolraNorCache> cacheProvider;

    public CoreModule_ProvideCategoryCacheSolraNorFactory(CoreModule module, Provider<HawkCategorySolraNorCache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    }

    @Override
    public CategoryCache get() {
    return proxyProvideCategoryCacheSolraNor(this.module, this.cacheProvider.get());
    }

    public static CoreModule_ProvideCategoryCacheSolraNorFactory create(CoreModule module, Provider<HawkCategorySolraNorCache> cacheProvider) {
    return new CoreModule_ProvideCategoryCacheSolraNorFactory(module, cacheProvider);
    }

    public static CategoryCache proxyProvideCategoryCacheSolraNor(CoreModule instance, HawkCategorySolraNorCache cache) {
    // bindSolraNorCategoryCache returns its argument unchanged, so this only fails, with a
    // NullPointerException, if the provider itself produced null.
    return (CategoryCache)Preconditions.checkNotNullFromProvides(instance.bindSolraNorCategoryCache(cache));
    }
}

/*
 * Supplies a CategoryCache backed by HawkCategoryFilterCache. get fetches the cache from its
 * provider, passes it unchanged through CoreModule.bindFilterCategoryCache and null-checks it. A
 * sibling factory yields the same CategoryCache type from HawkCategorySolraNorCache, so the
 * backing cache a consumer receives depends on which factory is wired to it.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.category.datasource.cache.CategoryCache;
import pt.soldatro.legacy.data.repository.category.datasource.cache.HawkCategoryFilterCache;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvideCategoryCacheFilterFactory implements Factory<CategoryCache> {
    private final CoreModule module;

    /**
     * Queried on every get. This factory adds no caching of its own.
     */
    private final Provider<HawkCategoryFilterCache> cacheProvider;

    public CoreModule_ProvideCategoryCacheFilterFactory(CoreModule module, Provider<HawkCategoryFilterCache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    }

    @Override
    public CategoryCache get() {
    return proxyProvideCategoryCacheFilter(this.module, this.cacheProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static CoreModule_ProvideCategoryCacheFilterFactory create(CoreModule module, Provider<HawkCategoryFilterCache> cacheProvider) {
    return new CoreModule_ProvideCategoryCacheFilterFactory(module, cacheProvider);
    }

    public static CategoryCache proxyProvideCategoryCacheFilter(CoreModule instance, HawkCategoryFilterCache cache) {
    // Throws a NullPointerException if bindFilterCategoryCache yields null.
    return (CategoryCache)Preconditions.checkNotNullFromProvides(instance.bindFilterCategoryCache(cache));
    }
}

/*
 * Provides the car brand filters cache. get obtains a HawkFiltersCarbrandCache from its provider,
 * returns it through CoreModule.bindFiltersCarbrandCache typed as FiltersCarbrandCache, and
 * null-checks the result. This binding is distinct from the general FiltersCache.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.filters.datasource.cache.FiltersCarbrandCache;
import pt.soldatro.legacy.data.repository.filters.datasource.cache.HawkFiltersCarbrandCache;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvideFiltersCarbrandCacheFactory implements Factory<FiltersCarbrandCache> {
    private final CoreModule module;

    /**
     * Queried afresh on each get. The factory holds no cached instance.
     */
    private final Provider<HawkFiltersCarbrandCache> cacheProvider;

    public CoreModule_ProvideFiltersCarbrandCacheFactory(CoreModule module, Provider<HawkFiltersCarbrandCache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    }

    @Override
    public FiltersCarbrandCache get() {
    return proxyProvideFiltersCarbrandCache(this.module, this.cacheProvider.get());
    }

    public static FiltersCarbrandCache proxyProvideFiltersCarbrandCache(CoreModule instance, HawkFiltersCarbrandCache cache) {
    // Throws a NullPointerException if the module hands back null.
    return (FiltersCarbrandCache)Preconditions.checkNotNullFromProvides(instance.bindFiltersCarbrandCache(cache));
    }
}

/*
 * Exposes HawkFiltersCache as a FiltersCache. Each get pulls the cache from the provider, passes
 * it through CoreModule.bindFiltersCache and null-checks the result before returning it.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.filters.datasource.cache.FiltersCache;
import pt.soldatro.legacy.data.repository.filters.datasource.cache.HawkFiltersCache;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvideFiltersCacheFactory implements Factory<FiltersCache> {
    private final CoreModule module;

    /**
     * Consulted on every get, so sharing of the cache depends on this provider's scope.
     */
    private final Provider<HawkFiltersCache> cacheProvider;

    public CoreModule_ProvideFiltersCacheFactory(CoreModule module, Provider<HawkFiltersCache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    }

    @Override
    public FiltersCache get() {
    return proxyProvideFiltersCache(this.module, this.cacheProvider.get());
    }

    public static FiltersCache proxyProvideFiltersCache(CoreModule instance, HawkFiltersCache cache) {
    // A null from bindFiltersCache surfaces as a NullPointerException from
    // checkNotNullFromProvides.
    return (FiltersCache)Preconditions.checkNotNullFromProvides(instance.bindFiltersCache(cache));
    }
}

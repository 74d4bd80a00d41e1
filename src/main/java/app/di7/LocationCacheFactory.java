/*
 * Returns the HawkLocationCache as a LocationCache through AppModule.provideLocationCache, with a
 * null check. In AppComponentImpl it sits unwrapped between a memoized HawkLocationCache provider
 * and a memoized CacheLocationDataSource provider, so repeated get() calls rerun the module method
 * yet return the same cache object.
 */
package app.di7;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import pt.soldatro.legacy.data.repository.location.datasource.cache.HawkLocationCache;
import pt.soldatro.legacy.data.repository.location.datasource.cache.LocationCache;

/**
 * Use this factory to create {@link LocationCache} instances.
 */
public final class LocationCacheFactory implements Factory<LocationCache> {
    private final AppModule module;
    private final Provider<HawkLocationCache> cacheProvider;

    public LocationCacheFactory(
            AppModule module,
            Provider<HawkLocationCache> cacheProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
    }

    public static LocationCacheFactory create(
            AppModule module,
            Provider<HawkLocationCache> cacheProvider) {
        return new LocationCacheFactory(module, cacheProvider);
    }

    /**
     * The static form lets callers pass a cache they already hold; get() uses it with the
     * provider's current value.
     */
    public static LocationCache provideLocationCache(AppModule module, HawkLocationCache cache) {
        return Preconditions.checkNotNull(
                module.provideLocationCache(cache),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public LocationCache get() {
        return provideLocationCache(module, cacheProvider.get());
    }
}

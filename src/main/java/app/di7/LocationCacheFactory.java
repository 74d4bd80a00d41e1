package app.di7;

import pt.soldatro.legacy.data.repository.location.datasource.cache.HawkLocationCache;
import pt.soldatro.legacy.data.repository.location.datasource.cache.LocationCache;

/**
 * Use this factory to create {@link LocationCache} instances.
 */
public final class LocationCacheFactory implements jh.a_2<LocationCache> {
    /**
     * Adapts HawkLocationCache to LocationCache through AppModule.
     */
    private final AppModule module;
    private final jh.a_2<HawkLocationCache> cacheProvider;

    public LocationCacheFactory(
            AppModule module,
            jh.a_2<HawkLocationCache> cacheProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Creates a new factory on every call; no instance is shared.
     */
    public static LocationCacheFactory create(
            AppModule module,
            jh.a_2<HawkLocationCache> cacheProvider) {
        return new LocationCacheFactory(module, cacheProvider);
    }

    public static LocationCache provideLocationCache(AppModule module, HawkLocationCache cache) {
        return ue.c_2.c(
                module.provideLocationCache(cache),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public LocationCache get() {
        // Each call takes a cache from cacheProvider and runs the module method again.
        return provideLocationCache(module, cacheProvider.get());
    }
}

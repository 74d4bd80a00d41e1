/*
 * Supplies LocationCache by fetching a HawkLocationCache from its provider and passing it
 * unchanged through CoreModule.bindLocationCache, with a null check on the result. The create
 * method and the static proxy let wiring code build the factory or run the provision directly.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.location.datasource.cache.HawkLocationCache;
import pt.soldatro.legacy.data.repository.location.datasource.cache.LocationCache;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvideLocationCacheFactory implements Factory<LocationCache> {
    private final CoreModule module;

    /**
     * Read on every get. This class keeps nothing between calls.
     */
    private final Provider<HawkLocationCache> cacheProvider;

    public CoreModule_ProvideLocationCacheFactory(CoreModule module, Provider<HawkLocationCache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    }

    @Override
    public LocationCache get() {
    return proxyProvideLocationCache(this.module, this.cacheProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static CoreModule_ProvideLocationCacheFactory create(CoreModule module, Provider<HawkLocationCache> cacheProvider) {
    return new CoreModule_ProvideLocationCacheFactory(module, cacheProvider);
    }

    public static LocationCache proxyProvideLocationCache(CoreModule instance, HawkLocationCache cache) {
    // A null cache from the module raises a NullPointerException here.
    return (LocationCache)Preconditions.checkNotNullFromProvides(instance.bindLocationCache(cache));
    }
}

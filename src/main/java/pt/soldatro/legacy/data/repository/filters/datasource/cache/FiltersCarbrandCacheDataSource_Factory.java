/*
 * Builds FiltersCarbrandCacheDataSource instances for Dagger. create stores a Provider of
 * FiltersCarbrandCache, get pulls a cache from that provider and passes it to newInstance, and
 * newInstance can also be called directly with a ready cache.
 */
package pt.soldatro.legacy.data.repository.filters.datasource.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FiltersCarbrandCacheDataSource_Factory implements Factory<FiltersCarbrandCacheDataSource> {
    private final Provider<FiltersCarbrandCache> filtersCarbrandCacheProvider;

    public FiltersCarbrandCacheDataSource_Factory(Provider<FiltersCarbrandCache> filtersCarbrandCacheProvider) {
        this.filtersCarbrandCacheProvider = filtersCarbrandCacheProvider;
    }

    @Override
    public FiltersCarbrandCacheDataSource get() {
        // A new data source is built per call, and the cache it wraps is whatever the provider
        // returns at that moment.
        return newInstance(filtersCarbrandCacheProvider.get());
    }

    public static FiltersCarbrandCacheDataSource_Factory create(Provider<FiltersCarbrandCache> filtersCarbrandCacheProvider) {
        return new FiltersCarbrandCacheDataSource_Factory(filtersCarbrandCacheProvider);
    }

    public static FiltersCarbrandCacheDataSource newInstance(FiltersCarbrandCache filtersCarbrandCache) {
        return new FiltersCarbrandCacheDataSource(filtersCarbrandCache);
    }
}

/*
 * Builds FiltersCacheDataSource instances for Dagger. create wraps a Provider of FiltersCache, get
 * asks that provider for a cache each time it is called, and newInstance takes a cache directly
 * without any provider.
 */
package pt.soldatro.legacy.data.repository.filters.datasource.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FiltersCacheDataSource_Factory implements Factory<FiltersCacheDataSource> {
    private final Provider<FiltersCache> filtersCacheProvider;

    public FiltersCacheDataSource_Factory(Provider<FiltersCache> filtersCacheProvider) {
        this.filtersCacheProvider = filtersCacheProvider;
    }

    @Override
    public FiltersCacheDataSource get() {
        // The provider is queried on every call, so whether instances share one cache depends on
        // how FiltersCache is bound.
        return newInstance(filtersCacheProvider.get());
    }

    public static FiltersCacheDataSource_Factory create(Provider<FiltersCache> filtersCacheProvider) {
        return new FiltersCacheDataSource_Factory(filtersCacheProvider);
    }

    public static FiltersCacheDataSource newInstance(FiltersCache filtersCache) {
        return new FiltersCacheDataSource(filtersCache);
    }
}

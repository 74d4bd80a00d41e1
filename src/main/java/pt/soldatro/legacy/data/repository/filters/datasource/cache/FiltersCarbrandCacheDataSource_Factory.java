package pt.soldatro.legacy.data.repository.filters.datasource.cache;

import jh.a_2;

/**
 * get() calls filtersCarbrandCacheProvider.get() each time and wraps the result in a new
 * FiltersCarbrandCacheDataSource. create() also builds a new factory on every call.
 */
public final class FiltersCarbrandCacheDataSource_Factory implements a_2 {
    private final a_2<FiltersCarbrandCache> filtersCarbrandCacheProvider;

    public FiltersCarbrandCacheDataSource_Factory(a_2<FiltersCarbrandCache> filtersCarbrandCacheProvider) {
        this.filtersCarbrandCacheProvider = filtersCarbrandCacheProvider;
    }

    @Override
    public FiltersCarbrandCacheDataSource get() {
        return newInstance(filtersCarbrandCacheProvider.get());
    }

    public static FiltersCarbrandCacheDataSource_Factory create(a_2<FiltersCarbrandCache> filtersCarbrandCacheProvider) {
        return new FiltersCarbrandCacheDataSource_Factory(filtersCarbrandCacheProvider);
    }

    public static FiltersCarbrandCacheDataSource newInstance(FiltersCarbrandCache filtersCarbrandCache) {
        return new FiltersCarbrandCacheDataSource(filtersCarbrandCache);
    }
}

package pt.soldatro.legacy.data.repository.filters.datasource.cache;

import jh.a_2;

/**
 * get() calls filtersCacheProvider.get() on every call and wraps the result in a new
 * FiltersCacheDataSource. newInstance takes the cache directly instead.
 */
public final class FiltersCacheDataSource_Factory implements a_2 {
    private final a_2<FiltersCache> filtersCacheProvider;

    public FiltersCacheDataSource_Factory(a_2<FiltersCache> filtersCacheProvider) {
        this.filtersCacheProvider = filtersCacheProvider;
    }

    @Override
    public FiltersCacheDataSource get() {
        return newInstance(filtersCacheProvider.get());
    }

    public static FiltersCacheDataSource_Factory create(a_2<FiltersCache> filtersCacheProvider) {
        return new FiltersCacheDataSource_Factory(filtersCacheProvider);
    }

    public static FiltersCacheDataSource newInstance(FiltersCache filtersCache) {
        return new FiltersCacheDataSource(filtersCache);
    }
}

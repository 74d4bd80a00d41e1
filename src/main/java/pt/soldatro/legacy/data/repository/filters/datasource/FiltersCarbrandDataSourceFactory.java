/*
 * Chooses which car brand filter source callers read from, using the state reported by
 * FiltersCarbrandCache. It holds one network source and one cache source and returns the same
 * instances each time.
 */
package pt.soldatro.legacy.data.repository.filters.datasource;

import pt.soldatro.legacy.data.repository.filters.datasource.cache.FiltersCarbrandCache;
import pt.soldatro.legacy.data.repository.filters.datasource.cache.FiltersCarbrandCacheDataSource;
import pt.soldatro.legacy.data.repository.filters.datasource.net.RetrofitFiltersDataSource;

public class FiltersCarbrandDataSourceFactory {

    private RetrofitFiltersDataSource retrofitFiltersDataSource;
    private FiltersCarbrandCacheDataSource filtersCarbrandCacheDataSource;
    private FiltersCarbrandCache filtersCarbrandCache;

    public FiltersCarbrandDataSourceFactory(RetrofitFiltersDataSource retrofitFiltersDataSource, FiltersCarbrandCacheDataSource
            filtersCarbrandCacheDataSource, FiltersCarbrandCache filtersCarbrandCache) {

            this.retrofitFiltersDataSource = retrofitFiltersDataSource;
            this.filtersCarbrandCacheDataSource = filtersCarbrandCacheDataSource;
            this.filtersCarbrandCache = filtersCarbrandCache;

    }

    private FiltersCarbrandDataSource provideApiDataSource() {
        return retrofitFiltersDataSource;
    }
    public FiltersCarbrandDataSource provideCacheDataSource() {
        return filtersCarbrandCacheDataSource;
    }

    public FiltersCarbrandDataSource provideDataSource() {

        // The network source wins when the cache is expired or holds nothing;
        // isFilterCarbrandCached is never called once isExpired is true. Only expired=false with
        // cached=true reaches the cache source.
        if(filtersCarbrandCache.isExpired()||!filtersCarbrandCache.isFilterCarbrandCached()) {
            return provideApiDataSource();
        }else {
            return provideCacheDataSource();
        }
    }
}

/*
 * Picks the source for main filters from FiltersCache state and returns one of its two held
 * sources, network or cache.
 */
package pt.soldatro.legacy.data.repository.filters.datasource;

import pt.soldatro.legacy.data.repository.filters.datasource.cache.FiltersCache;
import pt.soldatro.legacy.data.repository.filters.datasource.cache.FiltersCacheDataSource;
import pt.soldatro.legacy.data.repository.filters.datasource.net.RetrofitFiltersDataSource;

public class FiltersDataSourceFactory {

    private RetrofitFiltersDataSource retrofitFiltersDataSource;
    private FiltersCacheDataSource filtersCacheDataSource;
    private FiltersCache filtersCache;

    public FiltersDataSourceFactory(RetrofitFiltersDataSource retrofitFiltersDataSource, FiltersCacheDataSource
            filtersCacheDataSource, FiltersCache filtersCache) {

            this.retrofitFiltersDataSource = retrofitFiltersDataSource;
            this.filtersCacheDataSource = filtersCacheDataSource;
            this.filtersCache = filtersCache;

    }

    private FiltersDataSource provideApiDataSource() {
        return retrofitFiltersDataSource;
    }
    /**
     * Public because the repository saves through it, whatever provideDataSource would choose.
     */
    public FiltersDataSource provideCacheDataSource() {
        return filtersCacheDataSource;
    }

    public FiltersDataSource provideDataSource() {

        // Network when expired or nothing is cached; isFilterCached is skipped once isExpired is
        // true. The cache source is returned only when the cache is not expired and holds filters.
        if(filtersCache.isExpired()||!filtersCache.isFilterCached()) {
            return provideApiDataSource();
        }else {

            return provideCacheDataSource();
        }
    }
}

/*
 * Exposes a FiltersCarbrandCache through the FiltersCarbrandDataSource contract, so the cache and
 * the network source can be swapped where car brand filters are read or saved. Each call forwards
 * to the wrapped cache.
 */
package pt.soldatro.legacy.data.repository.filters.datasource.cache;

import io.reactivex.Observable;

import pt.soldatro.legacy.data.entity.solranor.FiltersCarBrandResponseEntity;
import pt.soldatro.legacy.data.repository.filters.datasource.FiltersCarbrandDataSource;

public class FiltersCarbrandCacheDataSource implements FiltersCarbrandDataSource {
    private FiltersCarbrandCache filtersCarbrandCache;

    public FiltersCarbrandCacheDataSource(FiltersCarbrandCache filtersCarbrandCache) {
        this.filtersCarbrandCache = filtersCarbrandCache;
    }

    @Override
    public Observable<FiltersCarBrandResponseEntity> getCarBrandFilters(String categoryCode) {
        return filtersCarbrandCache.getFiltersCarbrand();
    }

    @Override
    public void saveCarbrandFilters(FiltersCarBrandResponseEntity filtersCarBrandResponseEntity) {
        // With the Hawk cache, this also stamps the car brand update time, restarting only the car
        // brand expiry window.
        filtersCarbrandCache.put(filtersCarBrandResponseEntity);
    }
}

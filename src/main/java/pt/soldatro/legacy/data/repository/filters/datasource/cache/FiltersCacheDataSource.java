/*
 * Serves filters from a FiltersCache so repository code can use the cache through the same
 * FiltersDataSource contract as the network source. Reads and writes pass straight through to the
 * wrapped cache.
 */
package pt.soldatro.legacy.data.repository.filters.datasource.cache;

import io.reactivex.Observable;

import pt.soldatro.legacy.data.entity.solranor.NewFilterResponseMainEntity;
import pt.soldatro.legacy.data.repository.filters.datasource.FiltersDataSource;

public class FiltersCacheDataSource implements FiltersDataSource {
    private FiltersCache filtersCache;

    public FiltersCacheDataSource(FiltersCache filtersCache) {
        this.filtersCache = filtersCache;
    }

    @Override
    public Observable<NewFilterResponseMainEntity> getFilters() {
        return filtersCache.getFilters();
    }

    @Override
    public void saveFilters(NewFilterResponseMainEntity filtersResponseMainEntity) {
        // With the Hawk cache, put also records the current time, so each save restarts the expiry
        // window that isExpired checks.
        filtersCache.put(filtersResponseMainEntity);
    }
}

/*
 * Contract for a local store of the car brand filters response, kept and aged separately from the
 * general filters store.
 */
package pt.soldatro.legacy.data.repository.filters.datasource.cache;

import io.reactivex.Observable;

import pt.soldatro.legacy.data.entity.solranor.FiltersCarBrandResponseEntity;

public interface FiltersCarbrandCache {
    void clear();
    Observable<FiltersCarBrandResponseEntity> getFiltersCarbrand();
    boolean isExpired();
    boolean isFilterCarbrandCached();
    void put(FiltersCarBrandResponseEntity filterCarbrandEntity);
}

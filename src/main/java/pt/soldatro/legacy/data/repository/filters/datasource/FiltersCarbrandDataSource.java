/*
 * Contract for car brand filter sources: fetch filters for a given string as an Observable, and
 * store a response.
 */
package pt.soldatro.legacy.data.repository.filters.datasource;

import io.reactivex.Observable;

import pt.soldatro.legacy.data.entity.solranor.FiltersCarBrandResponseEntity;

public interface FiltersCarbrandDataSource {

    Observable<FiltersCarBrandResponseEntity> getCarBrandFilters(String cars);

    void saveCarbrandFilters(FiltersCarBrandResponseEntity filtersModel);
}

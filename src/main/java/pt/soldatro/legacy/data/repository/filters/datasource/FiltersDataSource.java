/*
 * Contract for main filter sources: return filters as an Observable, and accept a response to
 * store.
 */
package pt.soldatro.legacy.data.repository.filters.datasource;

import io.reactivex.Observable;

import pt.soldatro.legacy.data.entity.solranor.NewFilterResponseMainEntity;

public interface FiltersDataSource {

    Observable<NewFilterResponseMainEntity> getFilters();

    void saveFilters(NewFilterResponseMainEntity filtersModel);
}

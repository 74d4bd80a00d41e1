/*
 * Contract for a local store of one filters response: read it lazily, write it, check presence and
 * age, and clear it.
 */
package pt.soldatro.legacy.data.repository.filters.datasource.cache;

import io.reactivex.Observable;

import pt.soldatro.legacy.data.entity.solranor.NewFilterResponseMainEntity;

public interface FiltersCache {
    void clear();
    Observable<NewFilterResponseMainEntity> getFilters();
    boolean isExpired();
    boolean isFilterCached();
    void put(NewFilterResponseMainEntity filterEntity);
}

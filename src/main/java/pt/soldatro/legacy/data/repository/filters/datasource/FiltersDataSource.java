package pt.soldatro.legacy.data.repository.filters.datasource;

import io.reactivex.l_2;

import pt.soldatro.legacy.data.entity.solranor.NewFilterResponseMainEntity;

public interface FiltersDataSource {

    l_2<NewFilterResponseMainEntity> getFilters();

    /**
     * The repository calls this only on the cache source, with entities fetched from the network.
     */
    void saveFilters(NewFilterResponseMainEntity filtersModel);
}
